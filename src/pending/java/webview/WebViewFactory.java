/*
 * Creates a WebPage from the given flag, with null as its second argument.
 */
package webview;

public final class WebViewFactory {
    public final WebPage make(boolean flag) {
        return new WebPage(flag, null);
    }
}

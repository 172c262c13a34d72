/*
 * A single-method callback interface that is handed a WebView.
 */
package webview;

import android.webkit.WebView;

public interface PageFinishedListener {
    void onPageFinished(WebView view);
}

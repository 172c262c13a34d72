/*
 * Holds a ConstraintLayout root with an image, a text label and a WebView, and returns the root
 * from getRoot(). No bind method exists, so the caller locates the three children and passes them
 * in; the constructor stores them without checks.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView image;

    public final TextView text;

    public final WebView web;

    public WebViewBinding(ConstraintLayout rootView, ImageView image, TextView text, WebView web) {
        this.root = rootView;
        this.image = image;
        this.text = text;
        this.web = web;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}

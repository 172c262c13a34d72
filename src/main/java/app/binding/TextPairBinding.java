/*
 * Wraps a layout whose root is itself a TextView. bind rejects null, casts the root and stores
 * that one view as both root and text.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public final TextView root;
    public final TextView text;
    public TextPairBinding(TextView root, TextView text) {
        this.root = root;this.text = text;
    }
    public static TextPairBinding bind(View rootView) {
        if (rootView == null) { throw new NullPointerException("rootView"); }
        // Any root that is not a TextView fails this cast with ClassCastException.
        TextView v=(TextView)rootView;return new TextPairBinding(v,v);
    }
    @Override public final View getRoot() {
        return root;
    }
}

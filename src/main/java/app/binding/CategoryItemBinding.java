/*
 * Binds a LinearLayout row to its tvCategory TextView. bind finds that child under the given view
 * and wraps both, and getRoot returns the row.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.reelrocket.R;

public final class CategoryItemBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout rootView;
    public final TextView categoryView;

    public CategoryItemBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.categoryView = textView;
    }

    /**
     * A missing tvCategory child ends in a NullPointerException whose message is that id's
     * resource name, read from the view's own Resources.
     */
    public static CategoryItemBinding bind(View view) {
        int i = R.id.tvCategory;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            return new CategoryItemBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

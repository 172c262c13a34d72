/*
 * Wraps a FrameLayout root and the AutofitTextView found under it by id tv_content, so screens
 * reach both through typed fields. bind looks the child up and builds the binding, and getRoot
 * hands back the FrameLayout for use as the content view.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import com.tv.reelrocket.R;
import com.tv.reelrocket.weight.autosize.AutofitTextView;

public final class AutofitTextBinding implements androidx.viewbinding.ViewBinding {

    public final FrameLayout rootView;
    public final AutofitTextView contentView;

    public AutofitTextBinding(FrameLayout frameLayout, AutofitTextView autofitTextView) {
        this.rootView = frameLayout;
        this.contentView = autofitTextView;
    }

    /**
     * When tv_content is absent, this throws NullPointerException naming that id. The root is cast
     * to FrameLayout only after the child is found.
     */
    public static AutofitTextBinding bind(View view) {
        int i = R.id.tv_content;
        AutofitTextView autofitTextView = (AutofitTextView) ViewBindings.findChildViewById(view, i);
        if (autofitTextView != null) {
            return new AutofitTextBinding((FrameLayout) view, autofitTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

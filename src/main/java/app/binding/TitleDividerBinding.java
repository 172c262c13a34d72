/*
 * Binds a ConstraintLayout header to two plain Views, an ImageView and two TextViews, stored in
 * constructor order with no bind factory.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleDividerBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final View firstView;

    public final View secondView;

    public final ImageView imageView;

    public final TextView textView;
    public final TextView secondTextView;
    // Names the screens read for the fields above.
    public final View bottomDivider;
    public final TextView titleView;
    public final TextView subtitleView;

    public TitleDividerBinding(ConstraintLayout constraintLayout, View view, View view2, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.firstView = view;
        this.secondView = view2;
        this.imageView = imageView;
        this.textView = textView;
        this.secondTextView = textView2;
        // Only the second View gets an alias, bottomDivider. titleView is the first TextView and
        // subtitleView is the second, so argument order decides which text is the title.
        this.bottomDivider = this.secondView;
        this.titleView = this.textView;
        this.subtitleView = this.secondTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

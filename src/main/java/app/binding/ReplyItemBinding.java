/*
 * Binds a ConstraintLayout reply item to its tvReply TextView, after checking that a CardView with
 * id ivAvatar is present.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tv.reelrocket.R;

public final class ReplyItemBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView replyView;

    public ReplyItemBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = constraintLayout;
        this.replyView = textView;
    }

    public static ReplyItemBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // The ivAvatar view must exist for bind to succeed, but only tvReply is kept. If ivAvatar
        // is missing, i still holds its id, so the exception names ivAvatar. An ivAvatar of
        // another view type fails the CardView cast with ClassCastException.
        int i = R.id.ivAvatar;
        if (((CardView) ViewBindings.findChildViewById(view, i)) != null) {
            i = R.id.tvReply;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                return new ReplyItemBinding(constraintLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

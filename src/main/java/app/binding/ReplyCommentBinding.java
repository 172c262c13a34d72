/*
 * Binds a ConstraintLayout reply row to its ivAvatar ImageView and tvReply TextView. bind checks
 * both ids in order and throws on the first one missing; imageView is a second name for the
 * avatar.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tv.reelrocket.R;

public final class ReplyCommentBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView avatarView;

    public final TextView replyView;
    // Names the screens read for the fields above.
    public final ImageView imageView;

    /**
     * Unlike the other bindings here, the root comes last in the argument list, after the avatar
     * and reply views.
     */
    public ReplyCommentBinding(ImageView imageView, TextView textView, ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
        this.avatarView = imageView;
        this.replyView = textView;
        this.imageView = this.avatarView;
    }

    public static ReplyCommentBinding bind(View view) {
        // The root cast runs before any lookup, so a root of another type fails with
        // ClassCastException even when both children exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.ivAvatar;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.tvReply;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                return new ReplyCommentBinding(imageView, textView, constraintLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

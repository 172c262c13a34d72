/*
 * Binds a reply list row: a ConstraintLayout root with a dot indicator, an avatar and six text
 * views for name, description, no-reply and replied labels, time and title. bind finds the eight
 * children in a fixed order and throws NullPointerException naming the first one that is absent.
 * The constructor then repeats seven of them under second names; dot has no second name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class ReplyItemBinding2 implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Typed as View because bind takes it from R.id.dot without a cast, so any widget class can
     * fill it.
     */
    public final View dot;

    public final ImageView avatar;

    public final TextView des;

    public final TextView name;

    public final TextView noReply;

    public final TextView replied;

    public final TextView time;

    public final TextView title;
    // Names the screens read for the fields above.
    public final ImageView ivAvatar;
    public final TextView tvName;
    /**
     * tvQuestion is title, found under R.id.tvTitle, while tvUserQuestion below is des from
     * R.id.tvDes, so these second names do not match the IDs the views came from.
     */
    public final TextView tvQuestion;
    public final TextView tvUserQuestion;
    public final TextView tvTime;
    public final TextView tvNoReply;
    public final TextView tvReplied;

    public ReplyItemBinding2(ConstraintLayout rootView, View dot, ImageView avatar, TextView des,
                             TextView name, TextView noReply, TextView replied, TextView time,
                             TextView title) {
        this.root = rootView;
        this.dot = dot;
        this.avatar = avatar;
        this.des = des;
        this.name = name;
        this.noReply = noReply;
        this.replied = replied;
        this.time = time;
        this.title = title;
        this.ivAvatar = this.avatar;
        this.tvName = this.name;
        this.tvQuestion = this.title;
        this.tvUserQuestion = this.des;
        this.tvTime = this.time;
        this.tvNoReply = this.noReply;
        this.tvReplied = this.replied;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static ReplyItemBinding2 bind(View rootView) {
        int id;
        // A failed lookup breaks out with id set to the last ID tried; e.g. if dot, ivAvatar and
        // tvDes exist but tvName does not, the error reads "Missing required view with ID: "
        // followed by the resource name of tvName.
        missingId: {
            id = R.id.dot;
            View dot = ViewBindings.findChildViewById(rootView, id);
            if (dot == null) {
                break missingId;
            }

            // Cast after the dot lookup, so a missing dot is reported ahead of a root that is not
            // a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.ivAvatar;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView des = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (des == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tvNoReply;
            TextView noReply = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noReply == null) {
                break missingId;
            }

            id = R.id.tvReplied;
            TextView replied = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (replied == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ReplyItemBinding2(root, dot, avatar, des, name,
                    noReply, replied, time, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

/*
 * Wraps an inflated check-type row in a ViewBinding that holds an icon, a label and the
 * ConstraintLayout root. bind looks up both children by ID and throws if either is absent. It
 * passes the root in twice, so root and container are one object. Each short-named field also has
 * a second name that points at the same view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class CheckTypeBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView check;

    public final ConstraintLayout container;

    public final TextView type;
    // Names the screens read for the fields above.
    public final TextView tvQuestion;
    public final ImageView ivSelect;
    public final ConstraintLayout layoutQuestion;

    /**
     * The third argument becomes root and the fourth becomes container; bind hands the same layout
     * to both, so getRoot() and container return one view.
     */
    public CheckTypeBinding(ImageView check, TextView type, ConstraintLayout rootView,
                            ConstraintLayout root) {
        this.root = rootView;
        this.check = check;
        this.container = root;
        this.type = type;
        this.tvQuestion = this.type;
        this.ivSelect = this.check;
        this.layoutQuestion = this.container;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static CheckTypeBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block while id still holds the ID just
        // tried, so the error names that view; e.g. if ivCheck is found but tvType is absent, id
        // is left at R.id.tvType.
        missingId: {
            id = R.id.ivCheck;
            ImageView check = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            // The cast comes after the ivCheck lookup, so a missing ivCheck is reported before a
            // root of the wrong type can raise ClassCastException.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.tvType;
            TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            // the root layout also serves as the container
            return new CheckTypeBinding(check, type, root, root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

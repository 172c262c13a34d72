/*
 * Binds a question list block: a LinearLayout root holding a ConstraintLayout background, a check
 * icon, a RecyclerView and a type label. bind requires all four children, tries them in the order
 * bg, ivCheck, recyclerQuestion, tvType, and throws NullPointerException naming the first missing
 * ID. recyclerQuestion is a second name for the same RecyclerView as recycler.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class QuestionListBinding implements ViewBinding {
    public final LinearLayout root;

    /**
     * Found under R.id.bg rather than an ID named container; bind casts it to ConstraintLayout, so
     * a different layout type at that ID fails with ClassCastException.
     */
    public final ConstraintLayout container;

    public final ImageView check;

    public final RecyclerView recycler;

    public final TextView type;
    // Names the screens read for the fields above.
    public final RecyclerView recyclerQuestion;

    public QuestionListBinding(LinearLayout rootView, ConstraintLayout container, ImageView check,
                               RecyclerView recycler, TextView type) {
        this.root = rootView;
        this.container = container;
        this.check = check;
        this.recycler = recycler;
        this.type = type;
        this.recyclerQuestion = this.recycler;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static QuestionListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bg;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ivCheck;
            ImageView check = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.recyclerQuestion;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.tvType;
            TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup has succeeded, so a missing child is
            // reported before a wrong root type would surface.
            return new QuestionListBinding((LinearLayout) rootView, container, check, recycler, type);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

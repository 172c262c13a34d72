/*
 * Wraps a FrameLayout whose only required child is a RecyclerView under R.id.recyclerSub. bind
 * looks that child up and throws NullPointerException with its resource name if it is absent;
 * otherwise it casts the root and builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class SubRecyclerAltBinding implements ViewBinding {
    public final FrameLayout root;

    public final RecyclerView recycler;

    public SubRecyclerAltBinding(FrameLayout rootView, RecyclerView recycler) {
        this.root = rootView;
        this.recycler = recycler;
    }

    public static SubRecyclerAltBinding bind(View rootView) {
        final int id;
        id = R.id.recyclerSub;
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the child is found, so a missing RecyclerView is reported
        // before a wrong root type.
        return new SubRecyclerAltBinding((FrameLayout) rootView, recycler);
    }

    @Override
    public final View getRoot() {
        return root;
    }

}

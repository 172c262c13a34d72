/*
 * Wraps a FrameLayout root and its RecyclerView under R.id.recyclerSub. If the child is absent,
 * bind throws NullPointerException naming the ID. Otherwise it returns a binding whose getRoot()
 * gives the FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class SubRecyclerBinding implements ViewBinding {
    public final FrameLayout root;

    public final RecyclerView recycler;

    public SubRecyclerBinding(FrameLayout rootView, RecyclerView recycler) {
        this.root = rootView;
        this.recycler = recycler;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static SubRecyclerBinding bind(View rootView) {
        final int id;
        // With only one required view there is no labelled block, so the failure is thrown inline
        // right after the lookup.
        id = R.id.recyclerSub;
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new SubRecyclerBinding((FrameLayout) rootView, recycler);
    }

}

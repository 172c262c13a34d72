/*
 * Plain holder for the search screen's views. editText is stored under three names, with
 * searchInput and etEdit both referring to it, so text or listeners set through any of them act on
 * one field.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The search screen (activity_search). Plain holder: SearchActivity looks the views up; the root
 * is also the container. searchInput and etEdit are the names other handlers read for editText.
 */
public final class SearchBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * container has its own parameter; it is the same view as root only when the caller passes one
     * view for both.
     */
    public final ConstraintLayout container;
    public final EditText editText;
    public final EditText searchInput;
    public final EditText etEdit;
    public final ImageView ivBack;
    public final ImageView ivClear;
    public final RecyclerView recycler;

    public SearchBinding(ConstraintLayout root, ConstraintLayout container, EditText editText, ImageView ivBack,
                         ImageView ivClear, RecyclerView recycler) {
        this.root = root;
        this.container = container;
        this.editText = editText;
        // Both aliases are assigned from the editText parameter and can never differ from it.
        this.searchInput = editText;
        this.etEdit = editText;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.recycler = recycler;
    }

    /**
     * Returns root, not container.
     */
    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Groups the views of a comment input screen under a ConstraintLayout root: two ImageViews, an
 * EditText, a FrameLayout container and a RecyclerView. It has no bind factory, so the
 * constructor's argument order decides which view each field and alias gets.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CommentInputBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView imageView;

    public final EditText inputView;

    public final FrameLayout container;

    public final ImageView secondImageView;
    public final RecyclerView recyclerView;
    // Names the screens read for the fields above.
    public final ImageView ivBack;
    public final ImageView btnReply;
    public final EditText etReply;
    public final EditText editText;
    public final RecyclerView recycler;

    public CommentInputBinding(ConstraintLayout constraintLayout, ImageView imageView, EditText editText, FrameLayout frameLayout, ImageView imageView2, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.inputView = editText;
        this.container = frameLayout;
        this.secondImageView = imageView2;
        this.recyclerView = recyclerView;
        // ivBack is the second ImageView and btnReply is the first. etReply and editText both
        // point at the one input EditText, and recycler points at the RecyclerView. Swapping
        // imageView and imageView2 at the call site would swap the back and reply buttons.
        this.ivBack = this.secondImageView;
        this.btnReply = this.imageView;
        this.etReply = this.inputView;
        this.editText = this.inputView;
        this.recycler = this.recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Both ImageViews are told apart only by argument order, so callers must keep it.
 */
public final class CommentInputBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView imageView;

    public final EditText inputView;

    public final FrameLayout container;

    public final ImageView secondImageView;
    public final RecyclerView recyclerView;

    public CommentInputBinding(ConstraintLayout constraintLayout, ImageView imageView, EditText editText, FrameLayout frameLayout, ImageView imageView2, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.inputView = editText;
        this.container = frameLayout;
        this.secondImageView = imageView2;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

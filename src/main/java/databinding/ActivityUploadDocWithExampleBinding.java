package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_upload_doc_with_example (UploadPicWithExampleActivity looks its views up itself). */
public final class ActivityUploadDocWithExampleBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  public final RecyclerView recycler;

  public ActivityUploadDocWithExampleBinding(ConstraintLayout rootView, ImageView ivBack, RecyclerView recycler) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recycler = recycler;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

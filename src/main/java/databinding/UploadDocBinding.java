package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_upload_doc (UploadPicActivity looks its views up itself). */
public final class UploadDocBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  public final TextView ivSubmit;
  public final RecyclerView recycler;
  public final TextView uploadTips;

  public UploadDocBinding(ConstraintLayout rootView, ImageView ivBack, TextView ivSubmit,
      RecyclerView recycler, TextView uploadTips) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSubmit = ivSubmit;
    this.recycler = recycler;
    this.uploadTips = uploadTips;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

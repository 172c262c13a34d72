/*
 * Plain view holder for the upload tool screen: the constructor stores the root and nine buttons
 * exactly as given, and getRoot returns the root layout. It inflates nothing and finds no views,
 * so whoever builds it must pass every view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** Binding of activity_upload_data (the upload tool); UploadDataActivity looks its views up itself. */
public final class ActivityUploadDataBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final Button btn1;

  public final Button btn2;

  public final Button btn3;

  public final Button btn4;

  public final Button btn5;

  public final Button btn6;

  public final Button btnJo1;

  public final Button btnJo2;

  public final Button btnJo3;

  /**
   * Views are stored in field order with no null checks, so a null passed in stays null.
   */
  public ActivityUploadDataBinding(LinearLayout rootLayout, Button btn1, Button btn2, Button btn3,
      Button btn4, Button btn5, Button btn6, Button btnJo1, Button btnJo2, Button btnJo3) {
    this.rootLayout = rootLayout;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btnJo1 = btnJo1;
    this.btnJo2 = btnJo2;
    this.btnJo3 = btnJo3;
  }

  @Override
  public final View getRoot() {
    // Returns rootLayout, the first constructor argument.
    return rootLayout;
  }
}

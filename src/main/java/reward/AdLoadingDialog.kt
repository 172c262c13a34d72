package reward

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.BaseDialog
import com.tv.reelrocket.R

/**
 * A dialog that is shown while an ad is loading.
 *
 * @param context The context in which the dialog is created.
 */
class AdLoadingDialog(context: Context, val closer: () -> Unit) : BaseDialog(context) {

    /**
     * The ad-loading layout for this dialog.
     */
    override fun getLayoutId(): Int = R.layout.dialog_loading_ad

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The close view is looked up with a safe call, so a layout without it has no close
        // action; closing runs closer (so a later load result is ignored) and dismisses.
        findViewById<View>(R.id.iv_close)?.setOnClickListener { closer(); dismiss() }

        // Posting defers the animation until the text view is attached to a window.
        findViewById<TextView>(R.id.tv_loading)?.run {
            post(LoadingAnimation(this))
        }
    }
}

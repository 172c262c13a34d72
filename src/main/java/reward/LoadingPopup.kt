package reward

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.tv.reelrocket.R

/**
 * A simple loading popup that is displayed during asynchronous operations.
 * The layout of this popup is defined in `R.layout.dialog_loading`.
 *
 * @param context The context used to inflate the view.
 */
class LoadingPopup(val context: Context) : PopupWindow(context) {
    /**
     * The popup is sized to its content, and with no parent the layout's root layout params are
     * not applied.
     */
    init {
        width= ViewGroup.LayoutParams.WRAP_CONTENT
        height= ViewGroup.LayoutParams.WRAP_CONTENT
        contentView= View.inflate(context,R.layout.dialog_loading,null)
    }
}

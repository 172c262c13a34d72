/*
 * Handles LogoutDialog clicks: mode 0 dismisses the dialog, and any other mode runs login in the
 * activity's network scope, dismissing the loading popup when that ends, on success or failure.
 */
package reward

import android.view.View
import com.drake.net.utils.scopeNetLife

class DialogClickListener(
    private val dialog: LogoutDialog,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> dialog.dismiss()
            else -> {
                dialog.activity.scopeNetLife {
                    login(dialog)
                }.finally { dialog.loadingPopup?.dismiss() }
            }
        }
    }
}

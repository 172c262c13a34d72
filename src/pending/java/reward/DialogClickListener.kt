package reward

import android.view.View

class DialogClickListener(
    private val dialog: LogoutDialog,
    private val mode: Int,
) : View.OnClickListener {
    /**
     * Mode 0 only closes the dialog; other modes start login and hide the loading popup.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> dialog.dismiss()
            else -> {
                f6.a_2.q(dialog.activity) {
                    login(dialog)
                }.b = { _, _ -> dialog.loadingPopup?.dismiss() }
            }
        }
    }
}

/*
 * Click handler for ShareAppRewardDialog buttons; it dismisses the dialog whatever action code it
 * was built with.
 */
package reward

import android.view.View

class DialogDismissClickListener(
    private val dialog: ShareAppRewardDialog,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}

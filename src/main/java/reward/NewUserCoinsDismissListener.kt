/*
 * Clears every pending message of the dialog's handler on dismiss; attach it only to a
 * NewUserRewardCoinsDialog, since it casts.
 */
package reward

import android.content.DialogInterface

/** Closing the new-user coins dialog drops its pending auto-close. */
class NewUserCoinsDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        (dialog as NewUserRewardCoinsDialog).handler.removeCallbacksAndMessages(null)
    }
}

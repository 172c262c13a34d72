/*
 * Shows a plain alert: the title is the R.string.add text with the points filled in, and the
 * message reads for example "Offer (2/5)" for step 2 of 5; OK just closes it.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import com.tv.reelrocket.R

/** The coins a finished offer step paid: "+points", the offer's name and the step reached. */
class RewardDialog(
    private val context: Context,
    private val points: Int,
    private val offerName: String,
    private val stepIndex: Int,
    private val allStepCount: Int,
    private val distributeRewards: Boolean,
) {
    fun show() {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.add, points.toString()))
            .setMessage("$offerName ($stepIndex/$allStepCount)")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

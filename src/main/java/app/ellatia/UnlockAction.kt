/*
 * Closing step for the unlock flow, run as a no-argument function: any type other than 0 shows the
 * unlock_second ad through AdShower, and a type-0 action, passed as that ad's close callback,
 * dismisses the popup and finishes the page.
 */
package app.ellatia

import android.app.Activity
import android.content.Context
import ads.reward.AdShower
import app.feedback.LazyTask

/**
 * context must be an Activity, since both branches cast it.
 */
class UnlockAction(private val type: Int, private val context: Context, private val incomeDramaInformation: ShortPlayViewModel) :
    () -> Unit {

    /** The tips pop's callback, run when it is closed: the "unlock_second" interstitial, then the page closes. */
    constructor(context: Context, incomeDramaInformation: ShortPlayViewModel) : this(1, context, incomeDramaInformation)

    override fun invoke() {
        when(type){
            0->{
                incomeDramaInformation.popup?.dismiss(true)
                (context as Activity).finish()
            }
            else->{
                AdShower
                    .showWithPopClose(context as Activity, "unlock_second", LazyTask(incomeDramaInformation, 12),
                        UnlockAction(0, context, incomeDramaInformation)
                    )
            }
        }
    }
}

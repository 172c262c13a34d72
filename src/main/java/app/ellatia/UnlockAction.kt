package app.ellatia

import android.app.Activity
import android.content.Context
import ads.reward.AdShower
import com.drake.channel.sendEvent
import com.tv.reelrocket.data.model.UnlockTipsEvent

/**
 * Type 0 dismisses the popup and finishes the activity. Any other type shows an ad whose close
 * action is UnlockAction(0). context must be an Activity, or the cast throws.
 */
class UnlockAction(private val type: Int, private val context: Context, private val incomeDramaInformation: ShortPlayViewModel) :
    () -> Unit {

    /** The tips pop's Get: watch the "unlock_second" ad. */
    constructor(context: Context, incomeDramaInformation: ShortPlayViewModel) : this(1, context, incomeDramaInformation)

    override fun invoke() {
        when(type){
            0->{
                incomeDramaInformation.popup?.dismiss(true)
                (context as Activity).finish()
            }
            else->{
                AdShower
                    .showWithPopClose(context as Activity, "unlock_second", { sendEvent(UnlockTipsEvent()) },
                        UnlockAction(0, context, incomeDramaInformation)
                    )
            }
        }
    }
}

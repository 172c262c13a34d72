/*
 * Wraps a numbered action and up to two arguments as a no-argument function, so the action can be
 * handed around and run later. invoke sends kinds 1 to 6 to execute. execute casts payload and
 * extra to the types that kind expects. Any other kind does nothing and returns Unit. Two
 * top-level helpers serve kinds 1 and 2: one starts the detail activity, the other finds and
 * removes a pause ad view from the activity window.
 */
package app.store.ui

import android.app.job.JobParameters
import android.content.Context
import android.view.View
import app.home.rewardPointsToastTask
import app.home.HomeViewModel as ScopeHolder
import app.ellatia.RewardClaimCoroutine
import app.ellatia.RewardClaimOwner
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.service.NotificationJobService
import com.tv.reelrocket.ui.video.VideoDetailActivity
import appcontext.AppContextHolder
import kotlin.jvm.internal.Lambda
import video.VideoDetailClickTask
import com.drake.net.utils.scopeNetLife

class DeferredAction(
    val kind: Int,
    val payload: Any?,
    val extra: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Kind 4 keeps the context in payload and the scope holder in extra, which are the slots
     * execute reads for that kind.
     */
    constructor(scope: ScopeHolder, context: Context) : this(4, context, scope)


    /**
     * Every kind that is handled returns Unit. A payload or extra of the wrong type throws
     * ClassCastException when the action runs, not when it is built.
     */
    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                execute()
                Unit
            }
            2 -> {
                execute()
                Unit
            }
            3 -> {
                execute()
                Unit
            }
            4 -> {
                execute()
                Unit
            }
            5 -> {
                execute()
                Unit
            }
            6 -> {
                execute()
                Unit
            }
            else -> Unit
        }
    }

    fun execute() {
        when (kind) {
            1 -> {
                // The activity is started with a push source tag and the short play id.
                val activity = payload as MainActivity
                openDetail(
                    activity,
                    "open_Source" to "push",
                    "SHORT_PLAY_ID" to (extra as kotlin.jvm.internal.Ref.LongRef).element
                )
            }
            2 -> {
                AppContextHolder.hidePauseAd(payload as Context)
                val callback = extra as (() -> Any?)?
                callback?.invoke()
            }
            // Passing true as the second argument to jobFinished asks the scheduler to run the job
            // again.
            3 -> (payload as NotificationJobService).jobFinished(extra as JobParameters, true)
            4 -> (extra as ScopeHolder).scopeNetLife { rewardPointsToastTask(payload as Context) }
            5 -> (payload as View).scopeNetLife(block = RewardClaimCoroutine(extra as RewardClaimOwner, null))
            else -> {
                val view = payload as View
                val activity = extra as VideoDetailActivity
                view.scopeNetLife(block = VideoDetailClickTask(activity, view, null))
                // The page refresh runs right after the click task is launched and does not wait
                // for that task to finish.
                VideoDetailActivity.refreshPage(activity)
            }
        }
    }
}

/** Opens a drama's detail page with the given extras (kind 1, a push). */
private fun openDetail(activity: MainActivity, vararg extras: Pair<String, Any?>) =
    activity.startActivity(abtest.IntentExtras.putExtras(android.content.Intent(activity, VideoDetailActivity::class.java), *extras))

/** Kind 2: the pause ad shown over a detail page leaves the screen. */
private fun AppContextHolder.hidePauseAd(context: Context) {
    // Depth-first search that checks each view before its children and returns the first
    // VideoPauseView it finds.
    fun find(view: View): com.tv.reelrocket.ad.VideoPauseView? = view as? com.tv.reelrocket.ad.VideoPauseView
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    // Returns without doing anything when the context is not an Activity or no pause view is
    // attached to its window.
    val pauseAd = (context as? android.app.Activity)?.window?.decorView?.let { find(it) } ?: return
    (pauseAd.parent as android.view.ViewGroup).removeView(pauseAd)
}

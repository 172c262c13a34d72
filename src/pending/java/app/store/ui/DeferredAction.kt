// Left out of src/main/java/app/store/ui/DeferredAction.kt: kind 0 (the DataStore preferences file
// of a copied DataStore delegate, via com.bumptech.glide.d_2) and kinds 7/else (kotlinx.serialization
// enum and class descriptors, af.*/cf.*/n9.*), R8-merged library lambdas built on obfuscated
// internals. The app constructs only kind 3 (NotificationJobService). Kept here unchanged.

    /**
     * Kind 7 builds an enum descriptor. Any other kind builds one named by payload, using the
     * serializer in extra.
     */
    fun buildDescriptor(): af.g_2 {
        return when (kind) {
            7 -> {
                val serializer = payload as cf.c0_2<*>
                var descriptor = serializer.d as af.g_2?
                // Without an overridden descriptor, one is built from the enum constants
                if (descriptor == null) {
                    val values = serializer.c as Array<Enum<*>>
                    val enumDescriptor = cf.b0_2(extra as String, values.size)
                    descriptor = enumDescriptor
                    // Constants are added in array order, each under its name.
                    for (value in values) {
                        enumDescriptor.j(value.name, false)
                    }
                }
                descriptor
            }
            else -> n9.a_2.n(
                payload as String,
                af.n_2.d,
                arrayOf<af.g_2>(),
                cf.b1_2(extra as cf.c0_2<*>, 0)
            )
        }
    }

            // Builds the store's file from the application context and the delegate's fileName.
            0 -> {
                val context = payload as Context
                val name = (extra as DataStoreDelegate).fileName
                com.bumptech.glide.d_2.n(context, ".preferences_pb" + name)
            }

            7 -> buildDescriptor()
            else -> buildDescriptor()

package app.store.ui

import android.app.job.JobParameters
import android.content.Context
import android.view.View
import app.home.RewardPointsToastTask
import app.home.ScopeHolder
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
     * Kind 4 takes the context as payload and the scope as extra, the order execute expects.
     */
    constructor(scope: ScopeHolder, context: Context) : this(4, context, scope)


    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 1 to 6 only act, so they return Unit.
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
                val activity = payload as MainActivity
                openDetail(
                    activity,
                    "open_Source" to "push",
                    "SHORT_PLAY_ID" to (extra as kotlin.jvm.internal.Ref.LongRef).element
                )
            }
            2 -> {
                // The ad is hidden before the optional callback runs, and a null callback is
                // skipped.
                AppContextHolder.hidePauseAd(payload as Context)
                val callback = extra as (() -> Any?)?
                callback?.invoke()
            }
            // Passing true asks the scheduler to reschedule the job.
            3 -> (payload as NotificationJobService).jobFinished(extra as JobParameters, true)
            4 -> (extra as ScopeHolder).scopeNetLife(block = RewardPointsToastTask(payload as Context, null))
            5 -> (payload as View).scopeNetLife(block = RewardClaimCoroutine(extra as RewardClaimOwner, null))
            else -> {
                val view = payload as View
                val activity = extra as VideoDetailActivity
                view.scopeNetLife(block = VideoDetailClickTask(activity, view, null))
                VideoDetailActivity.refreshPage(activity)
            }
        }
    }
}

/** Opens a drama's detail page with the given extras (kind 1, a push). */
private fun openDetail(activity: MainActivity, vararg extras: Pair<String, Any?>) =
    activity.startActivity(abtest.IntentExtras.putExtras(android.content.Intent(activity, VideoDetailActivity::class.java), *extras))

/*
 * Runs one fixed static call when executed: action picks the call, and any and obj are cast to the
 * types that call expects and passed in. The three values are set at construction and never
 * change, so running the same instance again repeats the same call. Casts happen only inside run,
 * so a mismatched action and argument pair fails with ClassCastException on the thread that runs
 * it, not where the runnable is built.
 */
package ad.callback

// Branches of SwitchRunnable.run() that call other SDKs' internals (TTVideoEngine, Unity, Vungle): library copies, kept out of the build.
import android.content.Context
import android.webkit.WebView
import com.ss.ttvideoengine.SubDesInfoModelProvider
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.TTVideoEngineImpl
import com.ss.ttvideoengine.log.EventSaver
import com.ss.ttvideoengine.preRender.PreRenderController
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.VungleError
import com.vungle.ads.a1_2
import com.vungle.ads.c0_2
import com.vungle.ads.f0_2
import com.vungle.ads.g0_2
import com.vungle.ads.internal.downloader.n_2
import com.vungle.ads.internal.h1_2
import com.vungle.ads.internal.ui.m_2
import com.vungle.ads.u0_2
import app.util.SerializableHandler
import app.util.StringHandler
import platform.PlatformCallback
import java.io.Serializable

/**
 * any is usually the target object and obj the argument, but action 10 and the fallback pair them
 * differently.
 */
class SwitchRunnable(val action: Int, val any: Any?, val obj: Any?) : Runnable {
    override fun run() {
        // Actions 0, 1 and 5 have no branch, so they reach the fallback just as 21 or any negative
        // value does.
        when (action) {
            2 -> {
                TTVideoEngineImpl.j(any as TTVideoEngineImpl, obj as SubDesInfoModelProvider);
                return;
            }
            3 -> {
                // obj must be a String for actions 3, 6, 9, 10, 16 and 19, and a VungleError for
                // actions 11 to 14.
                EventSaver.a(any as EventSaver, obj as String);
                return;
            }
            4 -> {
                PreRenderController.a(any as PreRenderController, obj as TTVideoEngine);
                return;
            }
            6 -> {
                BiddingBaseManager.b(any as BiddingBaseManager, obj as String);
                return;
            }
            7 -> {
                BiddingBaseManager.c(any as BiddingBaseManager, obj as BiddingSignals);
                return;
            }
            8 -> {
                ShowOperationState.a(any as ShowOperationState, obj as UnityAds.UnityAdsShowCompletionState);
                return;
            }
            9 -> {
                ShowOperationState.b(any as ShowOperationState, obj as String);
                return;
            }
            10 -> {
                // Here any carries an Int rather than a target object, and obj is the String
                // argument.
                Store.a(any as Int, obj as String);
                return;
            }
            11 -> {
                c0_2.a(any as c0_2, obj as VungleError);
                return;
            }
            12 -> {
                // The cast type g0_2 differs from f0_2, the class whose static method is called.
                f0_2.f(any as g0_2, obj as VungleError);
                return;
            }
            13 -> {
                // Likewise, any is cast to a1_2 while the method belongs to u0_2.
                u0_2.b(any as a1_2, obj as VungleError);
                return;
            }
            14 -> {
                h1_2.a(any as h1_2, obj as VungleError);
                return;
            }
            15 -> {
                // The target is cast to i_2 from the same package as e_2, whose static method is
                // called.
                com.vungle.ads.internal.load.e_2.b(any as com.vungle.ads.internal.load.i_2, obj as n_2);
                return;
            }
            16 -> {
                com.vungle.ads.internal.network.l_2.b(any as com.vungle.ads.internal.network.l_2, obj as String);
                return;
            }
            17 -> {
                // The handler is passed to its own static handle method, the same pattern
                // StringHandler follows in action 19.
                SerializableHandler.handle(any as SerializableHandler, obj as Serializable);
                return;
            }
            18 -> {
                com.vungle.ads.internal.platform.b_2.b(any as com.vungle.ads.internal.platform.b_2, obj as PlatformCallback);
                return;
            }
            19 -> {
                StringHandler.handle(any as StringHandler, obj as String);
                return;
            }
            20 -> {
                m_2.b(any as m_2, obj as WebView);
                return;
            }
            else -> {
                // Unlike the other branches, any holds the Context and obj holds the target
                // instance.
                com.vungle.ads.internal.util.i_2.a(any as Context, obj as com.vungle.ads.internal.util.i_2);
                return;
            }
        }
    }
}

// Parts of src/main/java/reward/TaskRunnable.kt moved here unchanged: kinds 8-18 and the else
// branch post R8-merged Unity Ads, Vungle, WorkManager and handler internals that nothing in the
// app constructs. In order: their imports, then the branches.
package reward

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import handler.StringHandler
import worker.DeferredWork
            /**
             * Each kind casts instance to the type its call expects, so a kind paired with the
             * wrong object throws ClassCastException only when the runnable runs.
             */
            8-> UnityAdsImplementation.a(instance as IUnityAdsTokenListener)
            9-> BiddingBaseManager.a(instance as BiddingBaseManager)
            10-> ShowOperationState.c(instance as ShowOperationState)
            11-> BannerView.a(instance as BannerView)
            12-> ScarBannerContainer.a(instance as ScarBannerContainer)
            /**
             * Kind 13 calls the listener's own method directly instead of a static entry point.
             */
            13-> (instance as IUnityAdsInitializationListener).onInitializationComplete()
            /**
             * Kind 14 casts the instance to l_2 but passes it to k_2.c.
             */
            14-> com.vungle.ads.k_2.c(instance as com.vungle.ads.internal.executor.l_2)
            15-> com.vungle.ads.c0_2.b(instance as com.vungle.ads.c0_2)
            16-> com.vungle.ads.internal.load.i_2.a(instance as com.vungle.ads.internal.load.i_2)
            /**
             * Kinds 17 and 18 call the static runPosted of DeferredWork and StringHandler with the
             * instance.
             */
            17-> DeferredWork.runPosted(instance as DeferredWork)
            18-> StringHandler.runPosted(instance as StringHandler)
            else-> com.vungle.ads.internal.util.i_2.b(instance as com.vungle.ads.internal.util.i_2)

/*
 * Helpers for launching coroutines in scopes from com.drake.net.scope. Every launcher except
 * launchIn runs on Dispatchers.Main. They differ in what the scope is tied to: nothing, a
 * LifecycleOwner with ON_DESTROY, a View, the Fragment's activity, or the Fragment's view
 * lifecycle through ScopeLifecycleObserver. The file also wraps ViewModelLazy creation, reads the
 * device's ANDROID_ID, and resolves a style attribute to a resource ID. The owner-first overloads
 * forward to the extension forms, so both call styles share one code path.
 */
package abtest

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.net.scope.ScopeLifecycleObserver
import com.drake.net.scope.AndroidScope
import appcontext.AppContextHolder
import com.drake.net.scope.DialogCoroutineScope
import com.drake.net.scope.ViewCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass

/**
 * 注释说明：封装应用内常用的异步、视图作用域、资源解析等通用逻辑，提供统一的调用入口
 *
 */
abstract class ScopeHelpers(version: Int) {


    /**
     * The helpers sit in the companion so callers reach them without an instance of the abstract
     * class.
     */
    companion object {
        /**
         * 创建 ViewModel 提供器
         */
        fun <VM : ViewModel> Fragment.createViewModelProvider(
            vmClass: KClass<VM>,
            storeProducer: () -> ViewModelStore,
            extrasProducer: () -> CreationExtras,
            factoryProducer: () -> ViewModelProvider.Factory,
        ): ViewModelLazy<VM> {
            // ViewModelLazy takes the factory before the extras, so the arguments are reordered
            // from this function's signature. The ViewModel is only created when the lazy value is
            // first read.
            return ViewModelLazy(
                vmClass,
                storeProducer,
                factoryProducer,
                extrasProducer
            )
        }



        /**
         * 获取设备唯一标识
         */
        fun getDeviceId(): String {
            // 使用 Application Context 获取设备 ID
            val appContext: Context = AppContextHolder.getContext()
            // ANDROID_ID can come back null or empty, which is handled on the next line.
            val id = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
            // In the fallback case each call makes a fresh random UUID, so two calls can return
            // different IDs.
            return id?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
        }

        /**
         * 全局启动协程任务
         */
        fun launchGlobal(
            block: suspend CoroutineScope.() -> Unit,
        ) {

            // The scope returned by launchIn is dropped here, so callers of launchGlobal keep no
            // handle to cancel it.
            launchIn(
                Dispatchers.Main,
                block
            )
        }

        /**
         * 在 Fragment 作用域内启动协程
         */
        fun Fragment.launchInFragmentScope(block: suspend CoroutineScope.() -> Unit) {
            // requireActivity throws if the fragment is not attached to an activity, so this must
            // only be called while it is attached.
            DialogCoroutineScope(
                requireActivity(),
                null,
                null,
                Dispatchers.Main
            ).launch(block)
        }

        /**
         * 在指定调度器上启动协程任务，并返回对应的作用域
         */
        fun launchIn(
            dispatcher: CoroutineDispatcher,
            block: suspend CoroutineScope.() -> Unit,
        ): AndroidScope {
            // Only the dispatcher is given, and the scope is returned so the caller holds the
            // handle to it.
            val scope = AndroidScope(dispatcher = dispatcher)
            scope.launch(block)
            return scope
        }

        /**
         * 在 View 作用域内启动协程
         */
        fun View.launchInView(
            block: suspend CoroutineScope.() -> Unit,
        ) {
            // The scope is built around this view and is not returned to the caller.
            val viewScope = ViewCoroutineScope(this, Dispatchers.Main)
            viewScope.launch(block)
        }

        /**
         * 与 LifecycleOwner 的 ON_DESTROY 事件绑定启动协程
         */
        fun LifecycleOwner.launchUntilLifecycleDestroyed(
            block: suspend CoroutineScope.() -> Unit,
        ): AndroidScope {
            // The owner and ON_DESTROY are passed together, tying this scope to that owner's
            // destroy event.
            val scope = AndroidScope(
                this,
                Lifecycle.Event.ON_DESTROY,
                Dispatchers.Main
            )
            scope.launch(block)
            return scope
        }

        /**
         * 与 Fragment 视图生命周期的 ON_DESTROY 事件绑定启动协程
         */
        fun Fragment.launchUntilViewDestroyed(
            block: suspend CoroutineScope.() -> Unit,
        ): AndroidScope {
            val lifeEvent = Lifecycle.Event.ON_DESTROY
            val dispatcher = Dispatchers.Main

            // The scope is created without an owner and the block starts before the observer below
            // is registered.
            val scope = AndroidScope(dispatcher = dispatcher)
            scope.launch(block)

            // Observing with the fragment as owner means each view lifecycle owner the fragment
            // publishes reaches ScopeLifecycleObserver together with ON_DESTROY and this scope.
            // LiveData drops the observer once the fragment itself is destroyed.
            viewLifecycleOwnerLiveData.observe(
                this,
                ScopeLifecycleObserver(lifeEvent, scope)
            )

            return scope
        }


        /**
         * 解析属性中的资源 ID
         */
        fun resolveAttrResourceId(attr: Int, context: Context): Int {
            // The attribute is read from the android.R.style.Animation_Activity style, not from
            // the context's current theme.
            val typedArray =
                context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // This yields -1 when that style does not define the attribute.
            val resourceId = typedArray.getResourceId(0, -1)
            // The TypedArray must be recycled after the read and before returning.
            typedArray.recycle()
            return resourceId
        }

        /**
         * 静态常量：空的续体数组
         */
        val EMPTY_CONTINUATIONS: Array<Continuation<*>?> = emptyArray()

        // The launchers in the static-call form their callers use: (owner, block).
        @JvmName("launchInViewOf")
        fun launchInView(view: View, block: suspend CoroutineScope.() -> Unit) = view.launchInView(block)

        @JvmName("launchUntilLifecycleDestroyedOf")
        fun launchUntilLifecycleDestroyed(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) =
            owner.launchUntilLifecycleDestroyed(block)

        @JvmName("launchUntilViewDestroyedOf")
        fun launchUntilViewDestroyed(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) =
            fragment.launchUntilViewDestroyed(block)

        @JvmName("launchInFragmentScopeOf")
        fun launchInFragmentScope(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) =
            fragment.launchInFragmentScope(block)

        /** Launches on the main thread in a scope of its own. */
        fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope = launchIn(Dispatchers.Main, block)

        /** Launches on the main thread until [owner] is destroyed. */
        fun launch(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): AndroidScope =
            owner.launchUntilLifecycleDestroyed(block)


    }
}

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
import androidx.lifecycle.a1_2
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

    abstract fun onSelectionChanged(
        previous: f3.g_2?,
        current: f3.g_2?,
    )

    abstract fun onCellsMoved(
        owner: f3.h_2,
        expected: f3.c_2?,
        update: f3.c_2?,
    ): Boolean

    abstract fun onWorkerThreadError(
        cell: f3.g_2?,
        worker: Thread?,
    )

    fun notifyTypefaceChanged(typeface: Typeface?) {
        // A new main-looper Handler is made on each call. The work is queued, never run inline,
        // even when called from the main thread.
        Handler(Looper.getMainLooper()).post(
            w.j_2(
                12,
                this,
                typeface,
            )
        )
    }

    fun notifyIntResult(value: Int) {
        // Like notifyTypefaceChanged, delivery is posted to the main thread rather than run in the
        // caller's frame.
        Handler(Looper.getMainLooper()).post(y0.l_2(this, value, 0))
    }

    abstract fun onCellsSwapped(
        owner: f3.h_2,
        expected: Any?,
        update: Any?,
    ): Boolean

    abstract fun onCellChanged(
        owner: f3.h_2,
        expected: f3.g_2?,
        update: f3.g_2?,
    ): Boolean

    abstract fun onFontWeightChanged(
        oldWeight: Int,
    )

    abstract fun onTypefaceUpdated(
        typeface: Typeface?,
    )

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
            return ViewModelLazy(
                vmClass,
                storeProducer,
                factoryProducer,
                extrasProducer
            )
        }


        fun getViewModelValue(lazy: Lazy<*>): a1_2 {
            // Reading value initializes the lazy if needed. A value that is not an a1_2 throws
            // ClassCastException.
            return lazy.value as a1_2
        }

        /**
         * 获取设备唯一标识
         */
        fun getDeviceId(): String {
            // 使用 Application Context 获取设备 ID
            val appContext: Context = AppContextHolder.getContext()
            val id = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
            // A null or empty ANDROID_ID falls back to a fresh random UUID, which differs on every
            // call.
            return id?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
        }

        /**
         * 全局启动协程任务
         */
        fun launchGlobal(
            block: suspend CoroutineScope.() -> Unit,
        ) {

            // The scope returned by launchIn is discarded, so callers cannot hold or cancel it
            // here.
            launchIn(
                Dispatchers.Main,
                block
            )
        }

        /**
         * 在 Fragment 作用域内启动协程
         */
        fun Fragment.launchInFragmentScope(block: suspend CoroutineScope.() -> Unit) {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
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
            val viewScope = ViewCoroutineScope(this, Dispatchers.Main)
            viewScope.launch(block)
        }

        /**
         * 与 LifecycleOwner 的 ON_DESTROY 事件绑定启动协程
         */
        fun LifecycleOwner.launchUntilLifecycleDestroyed(
            block: suspend CoroutineScope.() -> Unit,
        ): AndroidScope {
            // The scope is bound to this owner's ON_DESTROY event and runs on the main dispatcher.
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

            // The block is launched before the view lifecycle observer is attached, so it starts
            // even if no view exists yet.
            val scope = AndroidScope(dispatcher = dispatcher)
            scope.launch(block)

            // The fragment itself is the LiveData owner here. ON_DESTROY and the scope are handed
            // to h6.b_2.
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
            val typedArray =
                context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // If the style does not define attr, the result is -1.
            val resourceId = typedArray.getResourceId(0, -1)
            // Recycle only after reading the value and before returning. Reading a recycled
            // TypedArray is not allowed.
            typedArray.recycle()
            return resourceId
        }

        /**
         * 静态常量：空的续体数组
         */
        val EMPTY_CONTINUATIONS: Array<Continuation<*>?> = emptyArray()


    }
}

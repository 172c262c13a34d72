/*
 * Implements an image loader on top of Coil's request, interceptor and target classes. The
 * constructor assembles a ComponentRegistry from the supplied components plus built-in mappers,
 * keyers, fetcher factories and a bitmap decoder, and it builds an interceptor list that ends with
 * EngineInterceptor. enqueue launches executeRequest on the loader's main-thread scope.
 * executeRequest binds the request to a lifecycle delegate, applies defaults, sets a placeholder,
 * runs the interceptor chain on the request's interceptor dispatcher, and hands the result to
 * onSuccess or onError, which push drawables to the target.
 */
package app.ads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import app.fetch.SourceFetcherFactory
import app.map.DataMapper
import app.request.DisposableStub
import coil.decode.BitmapFactoryDecoder
import coil.disk.DiskCache
import coil.fetch.HttpUriFetcher
import coil.intercept.EngineInterceptor
import coil.intercept.Interceptor
import coil.intercept.RealInterceptorChain
import coil.key.FileKeyer
import coil.key.UriKeyer
import coil.memory.MemoryCache
import coil.request.BaseRequestDelegate
import coil.request.DefaultRequestOptions
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.NullRequestData
import coil.request.NullRequestDataException
import coil.request.RequestService
import coil.request.SuccessResult
import coil.request.ViewTargetRequestDelegate
import coil.target.GenericViewTarget
import coil.target.Target
import coil.transition.NoneTransition
import coil.util.ImageLoaderOptions
import coil.util.SystemCallbacks
import coil.util.awaitStarted
import coil.util.requestManager
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.HttpUrl

class RealImageLoader(
    val context: Context,
    val defaults: DefaultRequestOptions,
    // 内存缓存
    val memoryCache: Lazy<MemoryCache?>,
    // 磁盘缓存
    diskCache: Lazy<DiskCache?>,
    bitmapPool: Lazy<Call.Factory>,
    components: ComponentRegistry,
    options: ImageLoaderOptions,
) : ImageLoader {

    // 用来协程 launch 执行任务用。
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ -> })
    val requestService: RequestService
    val registry: ComponentRegistry
    val interceptors: List<Interceptor>
    init {
        // SystemCallbacks gets this loader and is registered with the context at the end of init,
        // so it receives configuration, low-memory and trim callbacks;
        // options.networkObserverEnabled is passed through.
        val systemCallbacks = SystemCallbacks(this, context, options.networkObserverEnabled)
        requestService = RequestService(this, systemCallbacks)

        // The builder starts from the caller's registry and appends the built-in entries after it,
        // in insertion order; Uri gets two mappers and four non-HTTP fetcher factories besides the
        // HTTP one.
        val builder = ComponentRegistry.Builder(components)
        builder.add(DataMapper(2), HttpUrl::class.java)
        builder.add(DataMapper(5), String::class.java)
        builder.add(DataMapper(1), Uri::class.java)
        builder.add(DataMapper(4), Uri::class.java)
        builder.add(DataMapper(3), Int::class.javaObjectType)
        builder.add(DataMapper(0), ByteArray::class.java)
        builder.keyers.add(UriKeyer() to Uri::class.java)
        builder.keyers.add(FileKeyer(options.addLastModifiedToFileCacheKey) to File::class.java)
        builder.addFetcher(HttpUriFetcher.Factory(bitmapPool, diskCache, options.respectCacheHeaders), Uri::class.java)
        builder.addFetcher(SourceFetcherFactory(5), File::class.java)
        builder.addFetcher(SourceFetcherFactory(0), Uri::class.java)
        builder.addFetcher(SourceFetcherFactory(3), Uri::class.java)
        builder.addFetcher(SourceFetcherFactory(6), Uri::class.java)
        builder.addFetcher(SourceFetcherFactory(4), Drawable::class.java)
        builder.addFetcher(SourceFetcherFactory(1), Bitmap::class.java)
        builder.addFetcher(SourceFetcherFactory(2), ByteBuffer::class.java)
        builder.decoderFactories.add(
            BitmapFactoryDecoder.Factory(options.bitmapFactoryMaxParallelism, options.bitmapFactoryExifOrientationPolicy)
        )

        // All five builder lists go through the same conversion, and the interceptor result is
        // kept in a local because it also starts the chain below.
        val interceptorList = cn.dataeye.android.utils.g_2.X(builder.interceptors)
        registry = ComponentRegistry(
            interceptorList,
            cn.dataeye.android.utils.g_2.X(builder.mappers),
            cn.dataeye.android.utils.g_2.X(builder.keyers),
            cn.dataeye.android.utils.g_2.X(builder.fetcherFactories),
            cn.dataeye.android.utils.g_2.X(builder.decoderFactories)
        )

        // EngineInterceptor is appended after every registered interceptor, so custom interceptors
        // run first and the engine ends the chain.
        interceptors = interceptorList + EngineInterceptor(this, requestService)

        val alreadyShutdown = AtomicBoolean(false)
        context.registerComponentCallbacks(systemCallbacks)

    }

    /**
     * Returns without waiting; the request runs on scope with type 0, so it first waits for its
     * lifecycle to start.
     */
    override fun enqueue(request: ImageRequest): Disposable {

        scope.launch {
            executeRequest(this@RealImageLoader, request, 0)
        }
        val target = request.target
        // Only view targets get a disposable from the view's request manager; every other target,
        // including none, gets a DisposableStub.
        return if (target is GenericViewTarget<*>) {
            target.c().requestManager.a()
        } else {
            DisposableStub()
        }
    }

    companion object {

        @JvmStatic
        suspend fun executeRequest(
            f: RealImageLoader,
            request: ImageRequest,
            type: Int
        ): ImageResult {

            val job = coroutineContext.job
            val lifecycle = request.lifecycle
            val target = request.target
            // View targets get a delegate that also holds the target and the loader; other targets
            // only tie the lifecycle to this coroutine's job.
            val requestDelegate = if (target is GenericViewTarget<*>) {
                ViewTargetRequestDelegate(f.requestService.imageLoader, request, target, lifecycle, job)
            } else {
                BaseRequestDelegate(lifecycle, job)
            }
            requestDelegate.e()

            // Rebuilding with the loader's defaults fills in options the request left unset, and
            // all later steps use request1, not the caller's request.
            val clearMpty = ImageRequest.Builder(request, request.context)
            clearMpty.defaults(f.defaults)
            val request1 = clearMpty.build()
            val eventListener = EventListener.NONE

            try {
                // 图片地址
                if (request1.data === NullRequestData) {
                    // Missing data is not thrown to the caller: the catch block turns it into an
                    // ErrorResult delivered to the target.
                    throw NullRequestDataException()
                }

                requestDelegate.start()
                // 入队的请求先等待生命周期启动
                if (type == 0) {
                    request1.lifecycle.awaitStarted()
                }

                // 内存缓存命中时用缓存的位图作占位图
                val cache = f.memoryCache.value
                // Without a cache, a key or a cache hit, the request's own placeholder is used,
                // and the chain is told that no cached placeholder exists.
                val placeholderBitmap: Bitmap? = if (cache != null) {
                    val key = request1.placeholderMemoryCacheKey
                    val cached = if (key != null) cache[key] else null
                    cached?.bitmap
                } else {
                    null
                }
                val placeholder = if (placeholderBitmap != null) {
                    BitmapDrawable(request1.context.resources, placeholderBitmap)
                } else {
                    request1.placeholder
                }
                val placeholderTarget = request1.target
                if (placeholderTarget is GenericViewTarget<*>) {
                    placeholderTarget.g(placeholder)
                }

                // Size is resolved before switching dispatchers; size() is a suspend call and may
                // wait.
                val size = request1.sizeResolver.size()
                // 下面主要是把request等参数交给interceptors实现。
                val result = withContext(request1.interceptorDispatcher) {
                    // The chain starts at index 0 with request1 as both the initial and the
                    // current request; the last argument is true only when a cached placeholder
                    // bitmap was found.
                    RealInterceptorChain(
                        request1, f.interceptors, 0, request1, size,
                        eventListener, placeholderBitmap != null
                    ).proceed(request1)
                }

                when (result) {
                    is SuccessResult -> {
                        onSuccess(result, request1.target, eventListener)
                    }
                    is ErrorResult -> {
                        onError(result, request1.target, eventListener)
                    }
                }
                return result
            } catch (throwable: Throwable) {
                // Cancellation is rethrown so the coroutine ends as cancelled; any other throwable
                // becomes an ErrorResult that is delivered and returned.
                if (throwable is CancellationException) {
                    throw throwable
                }
                val result = f.requestService.errorResult(request1, throwable)
                onError(result, request1.target, eventListener)
                return result
            } finally {
                // Runs on success, error and cancellation alike, so the delegate is completed on
                // every exit path.
                requestDelegate.complete()
            }
        }

        // 加载失败推送接口
        @JvmStatic
        fun onError(result: ErrorResult, target: Target?, eventListener: EventListener) {
            val request = result.request
            val drawable = result.drawable
            if (target !is GenericViewTarget<*>) {
                target?.onError(drawable)
            } else {
                request.transitionFactory as? NoneTransition.Factory
                target.g(drawable)
            }
        }

        // 加载成功推送接口
        @JvmStatic
        fun onSuccess(result: SuccessResult, target: Target?, eventListener: EventListener) {
            val request = result.request
            val drawable = result.drawable
            if (target !is GenericViewTarget<*>) {
                target?.onSuccess(drawable)
            } else {
                request.transitionFactory as? NoneTransition.Factory
                target.g(drawable)
            }
        }
    }
}

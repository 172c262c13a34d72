/*
 * Tracks whether any network with internet capability is present, using ConnectivityManager.
 * Construction registers networkCallback for internet-capable networks, and shutdown unregisters
 * it, so a monitor keeps its callback registered until shutdown is called.
 * onNetworkAvailabilityChanged recomputes connectivity across all networks, using the reported
 * flag for the network that changed. It then writes the result to the listener, cast to
 * ImageLoaderNetworkTarget, or shuts that target down when its image loader is gone.
 */
package app.cache

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import b3.ConnectivityCallback
import w3.ImageLoaderNetworkTarget

/**
 * 基于系统 ConnectivityManager 的 [NetworkStatus] 实现。
 *
 * 实时监听网络变化（是否支持互联网连接），并向外通知连接状态的更新。
 *
 * @param connectivityManager 系统连接管理器，用于注册网络回调并执行网络状态检查
 * @param listener            网络状态变更的代理接口，用于将回调事件转发给实际处理者
 */
internal class ConnectivityMonitor(
    private val connectivityManager: ConnectivityManager, // 系统连接管理器
    private val listener: NetworkCallbackTarget // 状态通知代理
) : NetworkStatus {
    /**
     * 网络状态回调实例，监听互联网可用性变化。
     */
    private val networkCallback = ConnectivityCallback(this, 1)

    /**
     * 是否存在至少一个具备互联网能力的网络。
     */
    override val isConnected: Boolean
        get() = run {
            // Checks every network the manager knows, not only the default one, and treats null
            // capabilities as no internet. For example, Wi-Fi without internet plus cellular with
            // internet gives true.
            connectivityManager.allNetworks.any { network ->
                connectivityManager.getNetworkCapabilities(network)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            }
        }

    /**
     * 初始化时注册网络状态监听回调。
     * 确保仅监听具有互联网能力的网络（NET_CAPABILITY_INTERNET）。
     */
    init {
        // Registration happens in the constructor, so callbacks can arrive as soon as the object
        // exists.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) // 只关注具备互联网能力的节点
                .build(),
            networkCallback
        )
    }

    /**
     * 关闭监视器，取消网络监听。
     */
    override fun shutdown() {
        // Call this once per monitor; ConnectivityManager throws IllegalArgumentException when
        // asked to unregister a callback that is not registered.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * 处理网络可用性变化的回调函数。
     * 更新监听者的在线状态；图片加载器已释放时关闭监听者。
     */
    companion object {

        @JvmStatic
        fun ConnectivityMonitor.onNetworkAvailabilityChanged(
            network: Network,
            networkAvailability: Boolean
        ) {
            // The changed network uses the passed flag instead of a capability lookup. For
            // example, if network A just lost internet and B still has it, the result is true; if
            // A is the only network, it is false. A network missing from allNetworks is never
            // counted.
            val isConnected = connectivityManager.allNetworks.any { activeNetwork ->
                val networkCapabilities =
                    if (activeNetwork == network) {
                        networkAvailability
                    } else { // 其他网络：检查其是否具备互联网能力
                        connectivityManager.getNetworkCapabilities(activeNetwork)
                            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    }

                networkCapabilities
            }

            // listener must be an ImageLoaderNetworkTarget at this point; any other
            // NetworkCallbackTarget makes this cast throw ClassCastException.
            val target = listener as ImageLoaderNetworkTarget

            val realImageLoader = target.imageLoader.get()
            // When imageLoader.get() returns null, the target is shut down instead of having its
            // online state updated.
            if (realImageLoader != null) {
                target.isOnline = isConnected
            } else {
                target.shutdown()
            }
        }
    }
}

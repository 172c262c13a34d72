/*
 * Forwards system network availability and loss callbacks to the main thread as
 * NetworkCallbackRunnable tasks, with event type 0 for available and 1 for lost.
 */
package network.monitor

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

class NetworkStateCallback(val monitor: NetworkMonitor) : ConnectivityManager.NetworkCallback() {
    
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun onAvailable(network: Network) {
        mainHandler.post(NetworkCallbackRunnable(monitor, 0))
    }

    override fun onLost(network: Network) {
        mainHandler.post(NetworkCallbackRunnable(monitor, 1))
    }
}

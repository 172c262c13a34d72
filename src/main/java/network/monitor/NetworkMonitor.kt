/*
 * Holds the listeners to tell when a network becomes available, plus a static check that needs
 * only a context, usable before any monitor exists.
 */
package network.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Connectivity: the listeners the monitor's callbacks notify, and the start-up network check. */
class NetworkMonitor {
    val listeners = mutableListOf<Listener>()

    interface Listener {
        fun onNetworkAvailable()
    }

    companion object {
        /** True when the active network goes over Wi-Fi, cellular or Ethernet. */
        fun isConnected(context: Context): Boolean {
            // Goes through the application context, so any context works as the argument.
            val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
            // No active network, or no capabilities for it, gives false; a network with only some
            // other transport, such as Bluetooth, also counts as not connected.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }
    }
}

/*
 * Handles connectivity broadcasts by checking whether the active network is usable and calling
 * exactly one of onConnected or onDisconnected per broadcast.
 */
package network.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build

class NetworkChangeReceiver(val onConnected: NetworkDispatchLambda, val onDisconnected: NetworkDispatchLambda) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 24 and up, null capabilities, as when there is no active network, count as
        // disconnected.
        val isConnected = if (Build.VERSION.SDK_INT >= 24) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networkCapabilities != null) {
                // Wi-Fi, cellular or ethernet transport
                networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(
                    3
                )
            } else false
        } else {
            // Older versions read the active NetworkInfo instead, where a missing network also
            // counts as disconnected.
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo != null && networkInfo.isConnected
        }
        if (isConnected) {
            onConnected()
        } else {
            onDisconnected()
        }
    }
}

package network.monitor

import kotlin.jvm.internal.Lambda

class NetworkDispatchLambda(private val monitor: NetworkMonitor, private val mode: Int) :
    Lambda<Unit>(0), () -> Unit {
    /**
     * Mode 0 notifies every listener of availability; any other mode calls no listener method.
     */
    override fun invoke() {
        when (mode) {
        0 -> monitor.listeners.forEach { it.onNetworkAvailable() }
            // no listener callback is run for the other mode
            else -> monitor.listeners.forEach { it.javaClass }
        }
    }
}

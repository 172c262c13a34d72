package network.monitor

class NetworkCallbackRunnable(private val monitor: NetworkMonitor, private val eventType: Int) :
    Runnable {
    /**
     * eventType 0 tells every listener the network is available; any other value calls none of
     * them.
     */
    override fun run() {
        if (eventType == 0) {
            monitor.listeners.forEach { it.onNetworkAvailable() }
        } else {
            // no listener callback is run when the network is lost
            monitor.listeners.forEach { it.javaClass }
        }
    }
}

package ad.scene

/** When enabled with more than one second, an interstitial closes itself after [delaySeconds]. */
data class AdDelayConfig(val enabled: Boolean, val delaySeconds: Int)

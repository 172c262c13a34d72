/*
 * On success the message is empty, so only a failure carries readable text in msg.
 */
package ad.scene

import ads.BaseAd

/**
 * The result of one ad load: a loaded ad gets [onLoaded] and then [onResult] with "" and true; a
 * failed or timed-out load gets only [onResult] with the error and false.
 */
interface AdLoadCallback {
    fun onResult(msg: String, success: Boolean)

    fun onLoaded(ad: BaseAd)
}

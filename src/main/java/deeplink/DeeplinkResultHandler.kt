package deeplink

import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import logging.AppLogger

/**
 * Kind 0: the dynamic link the app was opened with (an invite share link such as
 * `…/app?shareType=app&invitationCode=X&language=en`); its query parameters go to [callback] as
 * extras for the main screen. No link, or a link without parameters, calls nothing.
 */
class DeeplinkResultHandler(private val kind: Int, private val callback: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val link = (result as PendingDynamicLinkData?)?.link ?: return
        AppLogger.log("handleDeeplink, link = $link", "TestApi")
        val extras = link.queryParameterNames.map { name -> Pair<String, Any?>(name, link.getQueryParameter(name)) }
        if (extras.isNotEmpty()) callback(extras)
    }
}

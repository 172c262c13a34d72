/*
 * Decides for each navigation in the offer page's WebView whether the WebView or another app opens
 * the URL.
 */
package he

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The offer page's WebViewClient: http(s) pages load in the page itself; any other link (a store or
 * app link the offer redirects to) opens in the app that handles it.
 */
class IncentWebViewClient(private val activity: Activity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        // Returning false lets the WebView load the page itself.
        if (uri.scheme == "http" || uri.scheme == "https") return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (_: ActivityNotFoundException) {
        }
        // True in every other case, so the WebView never loads a non-web link, even when no app
        // could open it and the tap is dropped.
        return true
    }
}

// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.scope

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.drake.net.NetConfig
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The scope network blocks run in; an uncaught failure is logged as a request error and shown as a
 * toast (the app's `network_error` text if it has one, else the failure's message).
 */
open class NetCoroutineScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : AndroidScope(lifecycleOwner, lifeEvent, dispatcher) {

    override fun handleError(e: Throwable) {
        Log.e("NetCoroutineScope", "Request failed", e)
        val app = NetConfig.app
        val text = app.resources.getIdentifier("network_error", "string", app.packageName)
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(app, if (text != 0) app.getString(text) else e.message, Toast.LENGTH_SHORT).show()
        }
    }
}

package com.tv.reelrocket.ui.video

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import abtest.AppUtils
import app.prefs.TokenPrefs
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer

/** What the player-screen tests share: the server stand-in, a signed-in guest, opening a drama. */
object DetailTestSupport {
    lateinit var server: StubServer
    private val http = OkHttpClient()

    /** A call to the server as the signed-in guest; the envelope's data. */
    fun call(path: String, form: Map<String, String> = emptyMap()): JsonObject {
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        val request = Request.Builder().url(server.baseUrl() + path).header("token", TokenPrefs.getToken()).post(body).build()
        http.newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    fun coins() = call("ellatia/user/point").getAsJsonObject("data").get("point").asInt

    fun signInAsGuest() = TokenPrefs.setToken(call("login/v1").getAsJsonObject("data").get("accessToken").asString)

    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Opens a drama the way the app does (AppUtils.launchShortPlayDetail from a screen) and starts the screen it picked. */
    fun <T : Activity> open(screen: Class<T>, vararg extras: Pair<String, Any?>): ActivityController<T> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppUtils.launchShortPlayDetail(host, *extras)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup()
    }

    /** The views of every window (activities, dialogs, popups) with this id. */
    fun <V : View> findInWindows(id: Int): List<V> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val names = global.getMethod("getViewRootNames").invoke(instance) as Array<*>
        return names.mapNotNull { global.getMethod("getRootView", String::class.java).invoke(instance, it) as View? }
            .mapNotNull { it.findViewById<V>(id) }
            .filter { it.isShown }
    }

    /** All descendants of [view] of type [type]. */
    fun <V : View> descendants(view: View, type: Class<V>): List<V> {
        val out = ArrayList<V>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(descendants(view.getChildAt(i), type))
        return out
    }
}

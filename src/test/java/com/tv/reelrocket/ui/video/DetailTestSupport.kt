/*
 * Shared helpers for the player-screen tests. A test class assigns server in @BeforeClass, calls
 * freshStart before each test and calls closeAll after it. call posts form requests with the
 * current token straight to the server, outside the app's code, so tests can read or change server
 * state. open launches a screen through the app's own routing and records its controller, so
 * closeAll can tear it down later.
 */
package com.tv.reelrocket.ui.video

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import abtest.AppUtils
import app.prefs.AdIdPrefs
import app.prefs.PlayProgressPrefs
import app.prefs.TokenPrefs
import app.prefs.UnlockConfig
import app.prefs.UserPrefs
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer

/** What the player-screen tests share: the server stand-in, a signed-in guest, opening a drama. */
object DetailTestSupport {
    /**
     * Must be assigned before the first call; reading it earlier makes lateinit throw.
     */
    lateinit var server: StubServer
    private val http = OkHttpClient()

    /** A call to the server as the signed-in guest; the envelope's data. */
    fun call(path: String, form: Map<String, String> = emptyMap()): JsonObject {
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        val request = Request.Builder().url(server.baseUrl() + path).header("token", TokenPrefs.getToken()).post(body).build()
        // Returns the whole parsed response, and callers pick "data" themselves. use closes the
        // response even if parsing throws.
        http.newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /**
     * The guest's coin balance as the server holds it.
     */
    fun coins() = call("ellatia/user/point").getAsJsonObject("data").get("point").asInt

    /**
     * Controllers of the screens opened through open, kept so closeAll can destroy them.
     */
    private val opened = ArrayList<ActivityController<*>>()

    /**
     * The app's prefs objects keep the preferences of the first test's Application, and screens
     * of an earlier test would still hear the event bus: both are cleared between tests.
     */
    fun freshStart() {
        // commit writes the cleared preferences before the new guest signs in.
        listOf(UserPrefs.prefs, AdIdPrefs.prefs, UnlockConfig.prefs, PlayProgressPrefs.prefs).forEach { it.edit().clear().commit() }
        signInAsGuest()
    }

    /**
     * runCatching keeps one screen that fails to pause, stop or destroy from leaving the others
     * open.
     */
    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    /**
     * Stores the accessToken from login/v1. call sends it as the token header from then on.
     */
    fun signInAsGuest() = TokenPrefs.setToken(call("login/v1").getAsJsonObject("data").get("accessToken").asString)

    fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 1200 rounds of 50 ms looper time and 25 ms real sleep, which is 60 s of looper
        // time and at least 30 s of wall time before it fails.
        repeat(1200) {
            // The main looper's clock moves too, so animations (the pager's scroll) and delays run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            // The real sleep gives work off the main thread, such as network calls, time to
            // finish.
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
        // The expected screen class is asserted first, then the screen is built from the intent
        // the routing produced and recorded for closeAll.
        return Robolectric.buildActivity(screen, intent).setup().also { opened.add(it) }
    }

    /** The content of the popup shown last (BasePopup's windows), while it shows. */
    fun popup(): View? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView

    /** All descendants of [view] of type [type]. */
    fun <V : View> descendants(view: View, type: Class<V>): List<V> {
        val out = ArrayList<V>()
        // Depth-first, with the view itself ahead of its children.
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(descendants(view.getChildAt(i), type))
        return out
    }
}

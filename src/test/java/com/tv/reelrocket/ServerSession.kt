/*
 * Shared test helpers: one signs a guest in on a StubServer and stores its token, and the other
 * pumps the main looper until a condition holds.
 */
package com.tv.reelrocket

import android.os.Looper
import app.prefs.TokenPrefs
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** A guest signed in on the server stand-in (login/v1), its token stored where the app's requests read it. */
fun signInGuest(server: StubServer) {
    val request = Request.Builder().url(server.baseUrl() + "login/v1").post(okhttp3.FormBody.Builder().build()).build()
    val body = OkHttpClient().newCall(request).execute().body!!.string()
    // Re-reads the SharedPreferences before writing, so the token lands in this test's Application
    // rather than one held from an earlier test.
    TokenPrefs.prefs = TokenPrefs.getPrefs()
    TokenPrefs.setToken(JSONObject(body).getJSONObject("data").getString("accessToken"))
}

/** Idles the main looper until [done] holds (bounded: about 10 s). */
fun awaitMain(done: () -> Boolean): Boolean {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        // Checked after each idle, so work posted to the main looper runs first; after the 200th
        // miss, false is returned.
        if (done()) return true
        Thread.sleep(50)
    }
    return false
}

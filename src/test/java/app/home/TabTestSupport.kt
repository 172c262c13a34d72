/*
 * Helpers shared by the Home and Shorts tab tests: a StubServer that the test classes assign in
 * @BeforeClass, direct OkHttp posts to it under the token held in TokenPrefs, a polling waitFor
 * that drives the main looper, and RecyclerView helpers that lay rows out so they can be found and
 * clicked. server is lateinit, so call, coins and signInAsGuest throw until a test class has
 * started it. signInAsGuest stores the token that call and the app then both send.
 */
package app.home

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.prefs.TokenPrefs
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tv.reelrocket.MainActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** What the Home and Shorts tab tests share: the server stand-in, a signed-in guest, the main screen. */
object TabTestSupport {
    lateinit var server: StubServer
    private val http = OkHttpClient()

    /** A call to the server as the signed-in guest; the envelope's data. */
    fun call(path: String, form: Map<String, String> = emptyMap()): JsonObject {
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        val request = Request.Builder().url(server.baseUrl() + path).header("token", TokenPrefs.getToken()).post(body).build()
        // use closes the response even when parsing throws.
        http.newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    fun coins() = call("ellatia/user/point").getAsJsonObject("data").get("point").asInt

    fun signInAsGuest() = TokenPrefs.setToken(call("login/v1").getAsJsonObject("data").get("accessToken").asString)

    /**
     * Runs pending main-looper tasks before each check and sleeps 25 ms between checks, up to 1200
     * tries, so it gives up after about 30 seconds of sleeping and throws an AssertionError naming
     * what it waited for.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Skips fragments whose view is not created or already destroyed, and returns null when none
     * of type F has a view.
     */
    inline fun <reified F : Fragment> MainActivity.tab(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }

    /** Lays the list out on a tall screen around [position]; the row's view. */
    fun RecyclerView.rowAt(position: Int): View {
        scrollToPosition(position)
        // Exact 1080 by 6000 specs give the list a tall viewport, so rows around the scrolled
        // position get view holders; the !! throws if the row still has none.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the row at [position] (its view with id [id]). */
    fun RecyclerView.tapRow(position: Int, id: Int) {
        val row = rowAt(position)
        (row.findViewById<View>(id) ?: row).performClick()
    }
}

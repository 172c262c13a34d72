/*
 * Owns one StubServer for the Me screen test classes, which start and stop it from their
 * @BeforeClass and @AfterClass. It posts to the server as the user whose token TokenPrefs holds,
 * and data unwraps each answer to its data element, which signInAsGuest and userId read. The
 * top-level row helper lays a RecyclerView out tall enough to reach a row before returning that
 * row's view.
 */
package app.me.login

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.prefs.TokenPrefs
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import stubs.server.StubServer

/** The server stand-in for the Me screens' tests, and calls to it as the signed-in user. */
object MeServer {
    private lateinit var server: StubServer
    private val http = OkHttpClient()

    fun start() {
        server = StubServer.start(0)
    }

    fun stop() = server.stop()

    /** The `data` of [path]'s answer. */
    fun data(path: String, vararg form: Pair<String, Any>): JsonElement {
        // Each value goes through toString, so typeId 1 is sent as "1".
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v.toString()) } }.build()
        val request = Request.Builder().url(server.baseUrl() + path).header("token", TokenPrefs.getToken()).post(body).build()
        // Returns null when the answer has no data member, and throws when the body is not a JSON
        // object.
        http.newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject.get("data") }
    }

    /** Signs a new guest in (login/v1) and keeps its token, as the session start does. */
    fun signInAsGuest() = TokenPrefs.setToken(data("login/v1").asJsonObject["accessToken"].asString)

    fun userId(): String = data("user/info").asJsonObject["id"].asString
}

/** The row at [position], laid out so it can be read and tapped. */
fun RecyclerView.row(position: Int): View {
    // Unlike rowAt it does not scroll first, so the row must fall within the 8000-pixel-tall
    // layout.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 8000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

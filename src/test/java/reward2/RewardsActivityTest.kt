/*
 * Exercises the Rewards page (RewardsActivity hosting RewardsFragment) against a StubServer that
 * is started once for the class. This class keeps its own helpers instead of DetailTestSupport.
 * call posts a form with OkHttp under the stored token and returns the parsed reply, and every
 * test signs in as a new guest first, so balances start alike. waitFor alternates idling the main
 * looper with short real sleeps, since the page's requests complete on other threads. Most tests
 * pass through checkedIn, which waits for the automatic check-in, then trigger a reward and
 * compare the page's coin text with the server's balance.
 */
package reward2

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.RewardsBinding
import app.prefs.AdIdPrefs
import app.prefs.TokenPrefs
import app.prefs.UserPrefs
import com.drake.brv.utils.bindingAdapter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.data.model.InviteItemBean
import com.tv.reelrocket.data.model.SignBean
import com.tv.reelrocket.data.model.TaskConfig
import com.tv.reelrocket.ui.rewards.RewardsActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import com.tv.reelrocket.R
import stubs.server.StubServer

/** The Rewards page (RewardsActivity hosting RewardsFragment) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsActivityTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * A single client is reused for all calls the test makes itself, separate from the app's own
     * networking.
     */
    private val http = OkHttpClient()

    /** A call to the server as the signed-in guest; the envelope's data. */
    private fun call(path: String, form: Map<String, String> = emptyMap()): JsonObject {
        // Every call is a POST with form fields; with no form the body is empty.
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        val request = Request.Builder().url(server.baseUrl() + path).header("token", TokenPrefs.getToken()).post(body).build()
        // use closes the response; the return leaves with the whole parsed reply, from which
        // callers pick "data" themselves.
        http.newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    private fun coins() = call("ellatia/user/point").getAsJsonObject("data").get("point").asInt

    @Before
    fun signInAsGuest() {
        // Signing in again before each test stores a fresh guest's token, so coins and check-ins
        // start from the same point every time.
        TokenPrefs.setToken(call("login/v1").getAsJsonObject("data").get("accessToken").asString)
    }

    /**
     * Up to 200 rounds of about 25 ms, roughly five seconds of real time, idling the main looper
     * before each check; then it fails with the name of what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * setup runs the activity through create, start and resume, so the fragment is attached when
     * page reads it.
     */
    private fun open(): ActivityController<RewardsActivity> = Robolectric.buildActivity(RewardsActivity::class.java).setup()

    /**
     * single() fails if the activity holds anything other than exactly one fragment.
     */
    private fun page(controller: ActivityController<RewardsActivity>) =
        (controller.get().supportFragmentManager.fragments.single() as RewardsFragment).binding as RewardsBinding

    private fun RewardsBinding.signs() = recyclerSign.bindingAdapter.models.orEmpty().map { it as SignBean }

    /** Clicks the row of the task list that holds [model]. */
    private fun RecyclerView.clickRow(model: Any?) {
        val position = bindingAdapter.models!!.indexOf(model)
        scrollToPosition(position)
        // A 4000-pixel-tall layout pass makes the scrolled-to row exist, so
        // findViewHolderForAdapterPosition can find it.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun checkedIn(controller: ActivityController<RewardsActivity>): RewardsBinding {
        val page = page(controller)
        // Seven sign days and 110 coins (100 plus day 1's 10) together show that the check-in has
        // landed.
        waitFor("the check-in") { page.signs().size == 7 && page.tvCoins.text.toString() == "110" }
        return page
    }

    @Test
    fun opensWithTheCoinsAndTheSignListAndChecksTodayIn() {
        val controller = open()
        val page = checkedIn(controller)

        // The new guest's 100 coins plus day 1's 10; day 1 is marked, the others are still to come.
        assertEquals(listOf(2, 0, 0, 0, 0, 0, 0), page.signs().map { it.state })
        assertEquals("You have checked in for 1 days in total", page.tvSignedDays.text.toString())
        assertEquals(110, coins())
        assertEquals(1, call("sign/info").getAsJsonObject("data").get("signType").asInt)
    }

    @Test
    fun theExtraCheckInRewardPaysAfterTheAd() {
        val controller = open()
        val page = checkedIn(controller)
        // Back on the page after the check-in, reward/info offers the extra reward.
        controller.pause().stop().start().resume()
        waitFor("the extra reward button") { page.btnCheckIn.visibility == View.VISIBLE }
        assertEquals("+10 coins", page.tvCheckIn.text.toString())

        page.btnCheckIn.performClick()
        waitFor("the extra reward") { page.tvCoins.text.toString() == "120" }
        assertEquals(View.GONE, page.flCheckIn.visibility)
        assertEquals(120, coins())
    }

    @Test
    fun theCheckInDialogPaysTheExtraRewardAfterTheAd() {
        val controller = open()
        val page = checkedIn(controller)
        // The check-in leaves a SignInDialog as the latest dialog; the cast fails if another
        // dialog came after it.
        val dialog = ShadowDialog.getLatestDialog() as reward.SignInDialog
        waitFor("the extra reward offer") { dialog.findViewById<TextView>(R.id.tvRewardCoins).text.toString() == "+10 extra coins" }

        dialog.findViewById<View>(R.id.btnWatchAd).performClick()
        waitFor("the extra reward") { page.tvCoins.text.toString() == "120" }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvGet).visibility)
        assertEquals("+10 coins", dialog.findViewById<TextView>(R.id.tvCoins).text.toString())
        assertEquals(120, coins())
    }

    @Test
    fun theWatchAdTaskPaysOnce() {
        val controller = open()
        val page = checkedIn(controller)
        waitFor("the task list") { page.recycler.bindingAdapter.models.orEmpty().any { it is TaskConfig } }
        val watchAd = page.recycler.bindingAdapter.models!!.first { it is TaskConfig && it.taskId == 10003 }

        page.recycler.clickRow(watchAd)
        waitFor("the task reward") { page.tvCoins.text.toString() == "120" }
        // A short extra idle after the reward gives a second payout time to happen, so the balance
        // and completeCount below prove the task paid only once.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

        assertEquals(120, coins())
        val task = call("ellatia/task/config").getAsJsonArray("data").map { it.asJsonObject }.first { it.get("taskId").asInt == 10003 }
        assertEquals(1, task.get("completeCount").asInt)
    }

    @Test
    fun theInviteRowSharesTheUsersCode() {
        val code = call("user/info").getAsJsonObject("data").get("invitationCode").asString
        // The main screen stores the user's code from user/info.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the stored code") { UserPrefs.prefs.getString("sp_invitation_code", "") == code }
        // Drains the activities MainActivity started, so the chooser read below is the Rewards
        // page's own.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        // Turns sharing on through the stored flag, so the invite row appears in the task list.
        AdIdPrefs.prefs.edit().putInt("sp_share_turn_or_off", 1).apply()
        val controller = open()
        val page = page(controller)
        waitFor("the invite row") { page.recycler.bindingAdapter.models.orEmpty().any { it is InviteItemBean } }

        page.recycler.clickRow(page.recycler.bindingAdapter.models!!.first { it is InviteItemBean })
        val chooser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must carry the code as an invitationCode query parameter followed by
        // another parameter.
        assertTrue(text, text.contains("invitationCode=$code&"))

        // A friend opening the link (the splash hands its code to the main screen) is credited.
        signInAsGuest()
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("invitationCode", code)).setup()
        waitFor("the friend's credit") { call("user/info").getAsJsonObject("data").get("inviteed").asBoolean }
    }
}

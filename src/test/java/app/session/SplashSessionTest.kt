/*
 * Drives the splash screen twice in one process against a local stub server: first as a new user,
 * then as a returning user opened from an invite link. The first launch waits for a guest token
 * and a filled tag sheet, picks a tag, and checks that the server's recommendations changed. The
 * second launch keeps TokenPrefs and the server state from the first, so the two parts must run in
 * this order.
 */
package app.session

import android.content.Intent
import app.prefs.TokenPrefs
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.ui.splash.SplashActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import reward.DramaTagSheet
import run.Screens
import stubs.server.StubServer

/** The splash decides between a new user (guest login, tag sheet) and a returning one (straight on, here with an invite link). */
@RunWith(RobolectricTestRunner::class)
class SplashSessionTest {
    companion object {
        private lateinit var server: StubServer

        /**
         * One stub server serves every test in the class; it starts before the first test and
         * stops after the last.
         */
        @JvmStatic @BeforeClass fun startServer() { server = StubServer.start(0) }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)) = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    /**
     * Peeking leaves the intent queued, so a later peek can still read the same intent's extras.
     */
    private fun wentToMain(splash: SplashActivity) =
        shadowOf(splash).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name

    @Test
    fun newUserGetsATokenAndTheTagSheetWhileAReturningUserGoesStraightOn() {
        val first = launch()
        // The check needs the dialog and a non-empty item list, so waiting ends only once the tags
        // are filled in.
        val sheetWithTags = { (ShadowDialog.getLatestDialog() as? DramaTagSheet)?.items?.isNotEmpty() == true }
        assertTrue("tag sheet with the server's tags", Screens.waitFor(done = sheetWithTags))
        val token = TokenPrefs.getToken()
        assertTrue("guest token", token.isNotEmpty())
        val sheet = ShadowDialog.getLatestDialog() as DramaTagSheet
        // Position 1 must be scrolled to and laid out before findViewHolderForAdapterPosition
        // returns a holder for it.
        sheet.binding.recyclerView.scrollToPosition(1)
        Screens.idle()
        sheet.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(com.tv.reelrocket.R.id.tv_content)!!.performClick()
        sheet.binding.startButton.performClick()
        assertTrue("main screen after the sheet", Screens.waitFor { wentToMain(first) })
        assertEquals("the language step saved the system's language", "en", TokenPrefs.getLanguage())
        // The picked tag (Werewolf) reached the server: its drama now leads the recommendations.
        val recommend = Request.Builder().url(server.baseUrl() + "ellatia/recommend/v1").header("token", token).post(FormBody.Builder().build()).build()
        assertEquals(101003L, JSONObject(OkHttpClient().newCall(recommend).execute().body!!.string()).getJSONArray("data").getJSONObject(0).getLong("id"))
        // The server's empty answer to the tag request is no failure.
        Screens.idle()
        assertTrue(ShadowLog.getLogsForTag("AndroidScope").isEmpty())

        // The next cold start: a new process has no checked session yet.
        ShadowDialog.reset()
        // Each call removes one queued intent, so this loop empties the queue and the later peek
        // cannot see the first launch's MainActivity intent.
        while (shadowOf(first).nextStartedActivity != null) Unit
        ReelRocketAPP.isInitialized = false
        // Opened from an invite link: its query goes on to the main screen.
        val url = "https://reelrocket.page.link/app?shareType=app&invitationCode=ABC123"
        val link = Intent(Intent.ACTION_MAIN)
        // Stores the link under the extra key that the dynamic links library reads, so the splash
        // receives an incoming link.
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(url, url, 0, 0L, null, null), link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        val second = launch(link)
        assertTrue("main screen for a returning user", Screens.waitFor { wentToMain(second) })
        assertEquals("invite_enter", second.enterType)
        // This is the same MainActivity intent peeked in the wait above, now carrying the code
        // from the link's query.
        assertEquals("ABC123", shadowOf(second).peekNextStartedActivity().getStringExtra("invitationCode"))
        assertFalse("no tag sheet", ShadowDialog.getLatestDialog() is DramaTagSheet)
        assertEquals("the stored token was checked, not replaced", token, TokenPrefs.getToken())
    }
}

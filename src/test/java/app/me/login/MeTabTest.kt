/*
 * Opens MainActivity, switches to its Me tab and checks the tab against MeServer: the user id and
 * coin balance it shows, the screens its rows start, and how it redraws after a LoginSuccessEvent
 * for a newly signed-in guest. Each test starts with a fresh guest token. meTab waits out Home's
 * opening check-in, clicks the fourth tab and empties the start queue, so the first starts the
 * tests read come from their own clicks.
 */
package app.me.login

import app.prefs.UserPrefs
import com.drake.channel.sendEvent
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.data.model.LoginSuccessEvent
import com.tv.reelrocket.ui.me.CoinsRecordActivity
import com.tv.reelrocket.ui.me.LanguageActivity
import com.tv.reelrocket.ui.me.LoginActivity
import com.tv.reelrocket.ui.me.SettingActivity
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity
import com.tv.reelrocket.ui.me.myVideoRecord.MyReelsActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import run.Screens

/** The main screen's Me tab against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = MeServer.start()
        @JvmStatic @AfterClass fun stop() = MeServer.stop()
    }

    @Before fun guest() = MeServer.signInAsGuest()

    /**
     * A getter, so each use reads the started-activity queue of the current application's shadow.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun meTab(): MeFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home checks a new user in on opening, and that sends no coins event: it is let finish first.
        Screens.waitFor(10_000) { org.robolectric.shadows.ShadowDialog.getLatestDialog() is reward.SignInDialog }
        main.binding.tabLayout.getTabAt(3)!!.view.performClick()
        Screens.idle()
        // nextStartedActivity removes one intent per call, so this loop drains every start made
        // while opening.
        while (started.nextStartedActivity != null) Unit
        // The cast fails if the fragment tagged f3 is missing or is not a MeFragment.
        return main.supportFragmentManager.findFragmentByTag("f3") as MeFragment
    }

    /**
     * Polls for up to a minute, asking the server for the balance on each poll, until the ID line
     * reads "ID : " plus id and the coins text equals the server's point value; the tests assert
     * the returned Boolean.
     */
    private fun MeFragment.shows(id: String) = Screens.waitFor(60_000) {
        binding.tvUserId.text.toString() == "ID : $id" && binding.tvCoins.text.toString() == MeServer.data("ellatia/user/point").asJsonObject["point"].asString
    }

    @Test
    fun showsTheCoinsAndIdAndEachRowOpensItsScreen() {
        val me = meTab()
        assertTrue(me.shows(MeServer.userId()))
        assertTrue(me.binding.btnSignIn.isShown)

        val rows = listOf(me.binding.btnSignIn to LoginActivity::class, me.binding.viewCoinsBg to CoinsRecordActivity::class,
            me.binding.btnLanguage to LanguageActivity::class, me.binding.btnMyReels to MyReelsActivity::class,
            me.binding.btnSettings to SettingActivity::class)
        for ((row, screen) in rows) {
            row.performClick()
            // Each click must start exactly the screen paired with that row.
            assertEquals(screen.java.name, started.nextStartedActivity.component!!.className)
        }
        // A tap on the tab's background starts nothing; the feedback row opens the form while none was sent.
        me.binding.root.performClick()
        Screens.idle()
        assertNull(started.nextStartedActivity)
        me.binding.btnFeedBack.performClick()
        // peek leaves the intent queued; the start is polled for rather than read at once.
        assertTrue(Screens.waitFor { started.peekNextStartedActivity()?.component?.className == FeedbackSubmitActivity::class.java.name })
    }

    @Test
    fun aLoginShowsTheAccountSignedInto() {
        val me = meTab()
        assertTrue(me.shows(MeServer.userId()))
        // A new login replaces the token, so userId() below names the new account the tab must
        // switch to.
        MeServer.signInAsGuest()
        sendEvent(LoginSuccessEvent())
        assertTrue(me.shows(MeServer.userId()))
        assertFalse(me.binding.btnSignIn.isShown)
        // The main screen stores the new account's user info again.
        val user = MeServer.data("user/info").asJsonObject
        // The nickname and invitation code stored in UserPrefs are compared against user/info for
        // the new account.
        assertTrue(Screens.waitFor { UserPrefs.prefs.getString("sp_nick_name", "") == user["nickname"].asString })
        assertEquals(user["invitationCode"].asString, UserPrefs.prefs.getString("sp_invitation_code", ""))
    }
}

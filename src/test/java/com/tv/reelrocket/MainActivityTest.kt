/*
 * Opens MainActivity directly under Robolectric, with a guest signed in on a class-wide StubServer
 * before every test. It checks the activity's behaviour through the event logs the analytics
 * clients keep, the fragment manager, shown dialogs and popups, and the back dispatcher. Covered
 * are tab switching with its interstitial decisions, the new-user pop and channel events, and
 * invite links. Back presses either show the retain pop, with the exit time recorded in AdIdPrefs,
 * or toast and then move the task to the back.
 */
package com.tv.reelrocket

import android.content.Intent
import app.ellatia.ShortPlayVideoFragment
import app.ellatia.ShortsVideoFragment
import com.bytedance.sdk.shortplay.detail.EpisodeViewHolder
import com.bytedance.sdk.shortplay.internal.ShortPlayDetailFragment
import app.home.HomeFragment
import app.me.login.MeFragment
import android.view.View
import app.lifecycle.AppState
import app.prefs.AdIdPrefs
import app.prefs.TokenPrefs
import com.appsflyer.AppsFlyerLib
import com.tv.reelrocket.bi.DataController
import com.drake.channel.sendEvent
import com.tv.reelrocket.data.model.FinishMainActivityEvent
import com.tv.reelrocket.data.model.RefreshPoints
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import reward.NewUserRewardCoinsDialog
import reward.ShareAppRewardDialog
import reward.ShareRewardDialog
import reward2.RewardsFragment
import run.Screens
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        private lateinit var server: StubServer

        @JvmStatic @BeforeClass fun startServer() { server = StubServer.start(0) }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    // The main screen opens after the splash has signed in.
    @org.junit.Before fun signIn() = signInGuest(server)

    @Test
    fun tappingATabShowsItsFragmentAndReportsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pages = listOf(HomeFragment::class, ShortsVideoFragment::class, RewardsFragment::class, MeFragment::class)
        val events = listOf("home_page_show", "shorts_tab_show", "rewards_page_show", "me_tab_show")
        // Tabs 1, 2 and 3 come first and Home (0) last; pages and events are indexed by tab
        // position, and the fragment at position i carries the tag "f$i".
        for (i in listOf(1, 2, 3, 0)) {
            // Counting the logged events before the click lets drop(before) check only what this
            // click logged.
            val before = AppsFlyerLib.getInstance().loggedEvents.size
            main.binding.tabLayout.getTabAt(i)!!.view.performClick()
            Screens.idle()
            val shown = main.supportFragmentManager.findFragmentByTag("f$i")
            assertTrue(pages[i].isInstance(shown) && shown!!.isResumed)
            assertTrue(AppsFlyerLib.getInstance().loggedEvents.drop(before).any { it.key == events[i] })
        }
        // The change-tab interstitial: two free taps, then shown once per interval.
        val taps = DataController.getBiInstance().trackedEvents.filter { it.key in listOf("scene_reach", "ad_imp") && it.value.toString().contains("click_tab") }
        // One result per tap in visiting order: the taps on tabs 1 and 2 fall in the new-user
        // protection, the tap on tab 3 shows the ad, and the tap back to Home gets
        // not_show_same_scene.
        assertEquals(listOf("not_show_new_protect", "not_show_new_protect", "true", "not_show_same_scene"), taps.map { JSONObject(it.value.toString()).getString("result") })
        // Shown again, the Shorts tab is re-created from its saved state and plays its drama again.
        main.binding.tabLayout.getTabAt(1)!!.view.performClick()
        // Looks through the Shorts fragment's children for a ShortPlayVideoFragment whose detail
        // player has a current episode holder, which is what playing again means here.
        assertTrue("the Shorts drama again", Screens.waitFor {
            main.supportFragmentManager.findFragmentByTag("f1")?.childFragmentManager?.fragments.orEmpty().filterIsInstance<ShortPlayVideoFragment>()
                .any { (it.playerFragment as? ShortPlayDetailFragment)?.episodeAdapter?.currentHolder is EpisodeViewHolder }
        })
    }

    @Test
    fun theNewUserPopShowsAndThePointsAndFinishEventsAct() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue("new-user reward pop", awaitMain { main.newUserRewardPop?.isShowing == true })
        // Points are still unset after opening; the RefreshPoints event sent next is what fills
        // them from the server.
        assertEquals(null, main.viewModel.point.value)
        sendEvent(RefreshPoints())
        assertTrue("points loaded", awaitMain { (main.viewModel.point.value?.point ?: 0) > 0 })
        sendEvent(FinishMainActivityEvent())
        assertTrue(awaitMain { main.isFinishing })
    }

    @Test
    fun anInviteLinkRedeemsTheCodeAndShowsItsShareRewardDialog() {
        // The invitation code is the signed-in guest's own, read from user/info with the stored
        // token.
        val code = JSONObject(OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "user/info")
            .header("token", TokenPrefs.getToken()).build()).execute().body!!.string()).getJSONObject("data").getString("invitationCode")
        // Each share type must bring up its own dialog class; signing in again before each launch
        // stores the token login/v1 returns for that launch.
        for ((shareType, dialog) in listOf("app" to ShareAppRewardDialog::class, "ellatia" to ShareRewardDialog::class)) {
            signInGuest(server)
            val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("invitationCode", code).putExtra("shareType", shareType).putExtra("ellatiaId", "101001")
            Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            assertTrue(shareType, awaitMain { ShadowDialog.getShownDialogs().any { dialog.isInstance(it) } })
            // Clears the shown-dialog record so the next share type can't pass on the previous
            // one's dialog.
            ShadowDialog.reset()
        }
    }

    @Test
    fun backShowsTheRetainPopAtMostEveryFiveMinutesOtherwiseTwiceWithinOneAndAHalfSecondsLeaves() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        assertTrue("retain pop", Screens.visibleTexts().any { it.startsWith("Here are 20 free coins") })
        assertTrue("exit time kept", AdIdPrefs.prefs.getLong("sp_last_exit_time", 0L) > 0)

        // With the exit time just stored, the next back press gets the toast instead of the pop
        // and stays; a third press right after it moves the task to the back.
        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        assertEquals(main.getString(R.string.back_toast), ShadowToast.getTextOfLatestToast())
        assertFalse(shadowOf(main).isTaskMovedToBack)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue("left", shadowOf(main).isTaskMovedToBack)
    }

    @Test
    fun aNewUserIsOfferedTheNewUserCoins() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screens.waitFor { main.newUserRewardPop?.isShowing == true })
    }

    @Test
    fun theRetainPopsGetPaysTheExitCoinsAfterItsAdAndExitLeaves() {
        // Without a stored exit time, the first back press shows the retain pop.
        AdIdPrefs.prefs.edit().remove("sp_last_exit_time").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The coins are paid after a rewarded ad, so this waits until the reward_ad slot has one
        // ready before Get is pressed.
        assertTrue("an ad", Screens.waitFor { AppState.getAd("reward_ad")?.hasReadyAd() == true })
        // A new user is first offered the new-user coins; that pop is closed before going back.
        assertTrue(Screens.waitFor { main.newUserRewardPop?.isShowing == true })
        main.newUserRewardPop!!.dismiss()
        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        // The retain pop is a PopupWindow rather than a dialog, so it is found as the
        // application's latest popup window.
        shadowOf(main.application).latestPopupWindow.contentView.findViewById<View>(R.id.btnGet)!!.performClick()
        // Home's check-in dialog may open after it, so the coins dialog is looked for among all shown.
        val coinsDialog = { ShadowDialog.getShownDialogs().filterIsInstance<NewUserRewardCoinsDialog>().firstOrNull { it.isShowing } }
        assertTrue("coins dialog", Screens.waitFor { coinsDialog() != null })
        assertEquals("30", coinsDialog()!!.coins)
        assertFalse(shadowOf(main).isTaskMovedToBack)

        // Removed again so this back press also shows the pop, this time to press Exit, instead of
        // getting the toast.
        AdIdPrefs.prefs.edit().remove("sp_last_exit_time").commit()
        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        shadowOf(main.application).latestPopupWindow.contentView.findViewById<View>(R.id.btnExit)!!.performClick()
        assertTrue("left", shadowOf(main).isTaskMovedToBack)
    }
}

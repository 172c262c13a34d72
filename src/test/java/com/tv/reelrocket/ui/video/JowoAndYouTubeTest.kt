/*
 * Tests the JOWO detail page and the YouTube player against StubServer through DetailTestSupport.
 * Each test starts from cleared preferences and a new guest, and every screen opened is destroyed
 * afterwards. The JOWO tests open drama 201001 and unlock episode 4 in three ways: through the
 * episode sheet, by auto unlock with coins, and through the unlock-tips popup. They check
 * freeEpisodes and the server's coin balance. Other tests cover collecting and leaving the page,
 * and feeding the YouTube player's ready callbacks until it loads the video.
 */
package com.tv.reelrocket.ui.video

import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.UnlockConfig
import app.prefs.UserPrefs
import com.drake.statelayout.Status
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.EpConfig
import com.tv.reelrocket.ui.video.DetailTestSupport.coins
import com.tv.reelrocket.ui.video.DetailTestSupport.descendants
import com.tv.reelrocket.ui.video.DetailTestSupport.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import stubs.server.StubServer

/** The JOWO detail page (sdkType 1) and the YouTube player (sdkType 3), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class JowoAndYouTubeTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // Assigned here so it is set before any helper calls the server.
            DetailTestSupport.server = StubServer.start(0)
        }

        @AfterClass @JvmStatic
        fun stopServer() = DetailTestSupport.server.stop()
    }

    @Before
    fun signIn() = DetailTestSupport.freshStart()

    @After
    fun close() = DetailTestSupport.closeAll()

    /** Drama 201001 (20 episodes, 3 free, 20 coins an episode) on the JOWO page, its info loaded. */
    private fun openJowo(): VideoJOWODetailActivity {
        // sdkType 1 makes the app's routing choose VideoJOWODetailActivity, which open asserts.
        val activity = DetailTestSupport.open(
            VideoJOWODetailActivity::class.java, "SHORT_PLAY_ID" to 201001L, "SHORT_PLAY_SDK_TYPE" to 1, "open_Source" to "homepage"
        ).get()
        // shortPlayInfo is set once the info request has answered, and the tests read episode
        // counts from it.
        waitFor("the drama's info") { activity.shortPlayInfo != null }
        return activity
    }

    @Test
    fun aJowoDramaOpensWithTheServersEpisodesAndUnlocksThroughTheSheet() {
        // With auto unlock off, picking a paid episode shows the sheet instead of paying at once.
        UserPrefs.setAutoUnlockShortPlay(false)
        // The local balance is set to the server's, so the app sees the coins the guest has.
        UserPrefs.setUserCoins(coins())
        val activity = openJowo()
        assertEquals(20, activity.shortPlayInfo!!.total)
        assertEquals(3, activity.shortPlayInfo!!.freeEpisodes)
        assertEquals(Status.CONTENT, activity.binding.stateLayout.status)

        activity.binding.btnList.performClick()
        waitFor("the episode list") { DetailTestSupport.popup()?.findViewById<View>(R.id.viewPager) != null }
        val pager = DetailTestSupport.popup()!!.findViewById<View>(R.id.viewPager)!!
        // The pager builds its pages after the popup shows, so the test waits for the first page's
        // list.
        waitFor("its first page") { descendants(pager, RecyclerView::class.java).any { it.id == R.id.recycler } }
        val page = descendants(pager, RecyclerView::class.java).first { it.id == R.id.recycler }
        // The page has no size in this test, so it is measured and laid out at 1080x1920 to bind
        // its view holders. Without this, findViewHolderForAdapterPosition returns null.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 1080, 1920)
        assertEquals(20, page.adapter!!.itemCount)
        // Position 3 is episode 4, the first paid episode when 3 are free.
        page.findViewHolderForAdapterPosition(3)!!.itemView.performClick()

        waitFor("the unlock sheet") { activity.pageAdapter!!.dialog?.isShowing == true }
        assertEquals(4, activity.pageAdapter!!.episode)
        activity.pageAdapter!!.binding.btnGetCoins.performClick()
        waitFor("episode 4 unlocked") { activity.shortPlayInfo!!.freeEpisodes == 4 }
        // 100 starting coins minus 20 for the episode gives 80.
        assertEquals(80, coins())
        waitFor("the sheet to close") { activity.pageAdapter!!.dialog?.isShowing != true }
    }

    @Test
    fun autoUnlockPaysWithCoinsOnTheJowoPage() {
        UserPrefs.setUserCoins(coins())
        val activity = openJowo()
        // Preferences were cleared, so auto unlock has its default value. The test expects that
        // default to pay from coins without showing the sheet.
        activity.shortPlayInfo!!.current = 4
        activity.playCurrentEpisode()
        waitFor("episode 4 unlocked") { activity.shortPlayInfo!!.freeEpisodes == 4 }
        assertEquals(80, coins())
    }

    @Test
    fun theUnlockTipsPopsAdUnlocksTheNextJowoEpisode() {
        // Saved before the page opens, so closing the unlock sheet is followed by the unlock-tips
        // popup.
        UnlockConfig.saveEpConfig(EpConfig(0, 500, 1))
        val activity = openJowo()
        activity.shortPlayInfo!!.current = 4
        activity.playCurrentEpisode()
        waitFor("the unlock sheet") { activity.pageAdapter?.dialog?.isShowing == true }
        activity.pageAdapter!!.binding.ivClose.performClick()
        waitFor("the unlock-tips pop") { DetailTestSupport.popup()?.findViewById<View>(R.id.tvProgressDes) != null }
        DetailTestSupport.popup()!!.findViewById<View>(R.id.btnGet)!!.performClick()
        waitFor("episode 4 unlocked") { activity.shortPlayInfo!!.freeEpisodes == 4 }
        // The balance stays at 100, so this path unlocks the episode without spending coins.
        assertEquals(100, coins())
    }

    @Test
    fun collectingAndLeavingTheJowoPage() {
        val activity = openJowo()
        activity.binding.btnLikeIt.performClick()
        waitFor("the collect") { activity.binding.btnLikeIt.isSelected }
        // Back shows the recommend popup only after the hot dramas have loaded and
        // canShowRecommend is set, so the test waits for both first.
        waitFor("the hot dramas") { activity.viewModel.hotDramaList != null && activity.viewModel.canShowRecommend }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the recommend pop") { DetailTestSupport.popup()?.findViewById<View>(R.id.recyclerDrama) != null }
        // Closing the recommend popup is what finishes the page.
        DetailTestSupport.popup()!!.findViewById<View>(R.id.ivClose)!!.performClick()
        waitFor("the page to close") { activity.isFinishing }
        // The page hands result code 450001 to its caller when it closes.
        assertEquals(450001, shadowOf(activity).resultCode)
    }

    @Test
    fun aYouTubeItemOpensItsPlayerWithTheVideoId() {
        val activity = DetailTestSupport.open(
            YouTubePlayerActivity::class.java, "SHORT_PLAY_ID" to 301001L, "SHORT_PLAY_SDK_TYPE" to 3,
            "YOUTUBE_URL" to "https://youtu.be/M7lc1UVf-VE"
        ).get()
        val webView = descendants(activity.binding.player, WebView::class.java).single()
        // The page the player loads calls this bridge when YouTube's iframe API and the player are ready.
        // The player starts loading its page once the device reports a network.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        // Every registered callback gets onAvailable, with the active network or a new shadow
        // network when there is none.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)) }
        waitFor("the player page") { shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge") != null }
        val bridge = shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        // The page would call these itself. They are sent in this order, iframe API first and
        // player second, before the player issues its loadVideo call.
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        waitFor("the video to load") { shadowOf(webView).lastLoadedUrl?.contains("loadVideo") == true }
        // The video id from the youtu.be link must be passed to loadVideo in quotes.
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.contains("'M7lc1UVf-VE'"))
        // The progress view must be hidden once the video has loaded.
        assertEquals(View.GONE, activity.binding.progress.visibility)
        // The back icon hands the caller the result that its back-from-detail ad check waits for.
        activity.binding.image.performClick()
        // Tapping the back icon must set the same result code 450001 as the JOWO page.
        assertEquals(450001, shadowOf(activity).resultCode)
    }
}

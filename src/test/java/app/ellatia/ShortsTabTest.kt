/*
 * Drives the main screen's Shorts tab under Robolectric against a StubServer shared by the whole
 * class. Each test signs in as a guest, opens MainActivity through TabTestSupport and switches to
 * tab 1. It then waits for the pager or a page fragment before acting. Outcomes are checked
 * through the UI, started intents, main-looper timing and call(), which reads the server's
 * recommend, watch history and collect lists.
 */
package app.ellatia

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.lifecycle.AppState
import app.binding.PagerStateBinding
import app.home.TabTestSupport
import app.home.TabTestSupport.call
import app.home.TabTestSupport.tab
import app.home.TabTestSupport.waitFor
import com.bytedance.sdk.shortplay.detail.EpisodeViewHolder
import com.bytedance.sdk.shortplay.internal.ShortPlayDetailFragment
import com.drake.net.NetConfig
import com.drake.statelayout.Status
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.NativeAd
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.ui.video.VideoDetailActivity
import com.tv.reelrocket.weight.RewardCountDownView
import org.robolectric.shadows.ShadowDialog
import reward.RewardCoinsDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.Screens
import stubs.server.StubServer
import java.net.ServerSocket
import java.time.Duration

/** The Shorts tab of the main screen against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShortsTabTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // The server is kept in TabTestSupport.server for every test in the class and stopped
            // once after the last one.
            TabTestSupport.server = StubServer.start(0)
        }

        @AfterClass @JvmStatic
        fun stopServer() = TabTestSupport.server.stop()
    }

    @Before
    fun signIn() = TabTestSupport.signInAsGuest()

    /**
     * Returns the drama ids that the recommend endpoint gives for one recommendType, in the
     * server's order.
     */
    private fun recommend(type: Int) =
        call("ellatia/recommend/v1", mapOf("recommendType" to "$type")).getAsJsonArray("data").map { it.asJsonObject.get("id").asLong }

    private fun openShorts(): Pair<MainActivity, ShortsVideoFragment> {
        val activity = TabTestSupport.openMain()
        activity.switchTab(1)
        // The tab counts as ready once its pager adapter exists, and the fragment is looked up
        // again after the wait.
        waitFor("the shorts pages") { activity.tab<ShortsVideoFragment>()?.pagerAdapter != null }
        return activity to activity.tab()!!
    }

    /** The page the pager shows first: drama [info]'s SDK page. */
    private fun firstPage(shorts: ShortsVideoFragment): ShortPlayVideoFragment {
        // Waits until some ShortPlayVideoFragment has a view, then returns the first one in the
        // fragment manager.
        waitFor("the first page") { shorts.childFragmentManager.fragments.any { it is ShortPlayVideoFragment && it.view != null } }
        return shorts.childFragmentManager.fragments.filterIsInstance<ShortPlayVideoFragment>().first()
    }

    @Test
    fun pagesThroughTheRecommendListWithAdPages() {
        val (_, shorts) = openShorts()
        val pages = shorts.pagerAdapter!!.items
        // The feed may come from either recommend type, so the list whose first id matches page 0
        // is the one checked.
        val dramas = listOf(recommend(1), recommend(3)).first { it.first() == (pages[0] as ShortPlayInfo).id }
        // Page 2 and every later third page is a native-ad page in place of its drama.
        assertEquals(dramas.size, pages.size)
        // For example, with 8 pages, indices 2 and 6 must be NativeAd, and indices 0, 1, 3, 4, 5
        // and 7 must match the drama ids at the same index.
        pages.forEachIndexed { i, page ->
            if (i == 2 || (i > 3 && i % 3 == 0)) assertTrue(page is NativeAd) else assertEquals(dramas[i], (page as ShortPlayInfo).id)
        }
        assertEquals(dramas[0], firstPage(shorts).shortPlayInfo!!.id)
        // The native-ad page moves on to the next page by itself after 3 s.
        val pager = (shorts.binding as PagerStateBinding).viewPager
        // Without smooth scrolling the pager lands directly on the ad page at index 2.
        pager.setCurrentItem(2, false)
        // Idling 4000 ms gives the 3 s auto-advance time to run.
        Screens.idle(4000)
        assertEquals(3, pager.currentItem)
        // A YouTube drama's page is the YouTube player.
        pager.setCurrentItem(pages.indexOfFirst { (it as? ShortPlayInfo)?.sdkType == 3 }, false)
        waitFor("the YouTube page") { shorts.childFragmentManager.fragments.any { it is YoutubePlayerFragment && it.isResumed } }
    }

    @Test
    fun offlineTheErrorPagesTryAgainLoadsTheFeedOnceOnline() {
        val host = NetConfig.host
        // ServerSocket(0) takes a free port and closes it straight away, so the host points at a
        // port with no listener and every request fails.
        NetConfig.host = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        val activity = TabTestSupport.openMain()
        activity.switchTab(1)
        waitFor("the Shorts tab") { activity.tab<ShortsVideoFragment>() != null }
        val shorts = activity.tab<ShortsVideoFragment>()!!
        val state = (shorts.binding as PagerStateBinding).stateLayout
        waitFor("the error page") { state.status == Status.ERROR }
        // The working host is restored before the retry tap, so the retry reaches the server.
        NetConfig.host = host
        // tvError is the view in the error state whose click starts the retry.
        state.findViewById<View>(R.id.tvError)!!.performClick()
        waitFor("the feed") { shorts.pagerAdapter != null && state.status == Status.CONTENT }
    }

    @Test
    fun aPlayedPageReportsTheWatchAndItsEnd() {
        val (activity, shorts) = openShorts()
        val page = firstPage(shorts)
        val id = page.shortPlayInfo!!.id
        // The player can be fetched only after the SDK fragment's adapter holds an
        // EpisodeViewHolder as its current holder.
        waitFor("the SDK page") { ((page.playerFragment as? ShortPlayDetailFragment)?.episodeAdapter?.currentHolder) is EpisodeViewHolder }
        val player = EpisodeViewHolder.getPlayer((page.playerFragment as ShortPlayDetailFragment).episodeAdapter.currentHolder as EpisodeViewHolder)

        // Behind the licence check the engine renders the episode: the watch report.
        player.onRenderStart(player.engine)
        // The watch report counts as done once this drama's id appears in the server's watch
        // history.
        waitFor("the watch report") { call("ellatia/watch/history").getAsJsonArray("data").any { it.asJsonObject.get("id").asLong == id } }
        assertTrue("the watch-full guide is recorded as shown", app.prefs.UserPrefs.prefs!!.getBoolean("sp_user_show_watch_full_ep_guide", false))

        // Played to its end: the finish report, and the detail page opens at the next episode.
        player.onCompletion(player.engine)
        // Half a second of main-looper time lets the completion handling run before the finish
        // report is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitFor("the finish report") {
            // The finish report shows up as the history entry's current field reaching 2.
            call("ellatia/watch/history").getAsJsonArray("data").first { it.asJsonObject.get("id").asLong == id }.asJsonObject.get("current").asInt == 2
        }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(id, intent.getLongExtra("SHORT_PLAY_ID", 0))
    }

    @Test
    fun theLikeButtonCollectsTheDrama() {
        val (_, shorts) = openShorts()
        val page = firstPage(shorts)
        val id = page.shortPlayInfo!!.id
        // The like tap must add this drama to the server's collect list.
        page.binding.btnLikeIt.performClick()
        waitFor("the collect") { call("ellatia/collect/list").getAsJsonArray("data").any { it.asJsonObject.get("id").asLong == id } }
    }

    @Test
    fun watchAllOpensTheDramasDetail() {
        val (activity, shorts) = openShorts()
        val page = firstPage(shorts)
        // The btnTest button must be GONE on this page.
        assertEquals("no test button", View.GONE, page.requireView().findViewById<View>(R.id.btnTest)!!.visibility)
        // "Watch the full drama" and the episode list button.
        for (button in listOf(page.binding.btnWatchAll, page.binding.btnList)) {
            button.performClick()
            // nextStartedActivity consumes the intent it returns, so each pass of the loop checks
            // the launch from its own click.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(VideoDetailActivity::class.java.name, intent.component!!.className)
            assertEquals(page.shortPlayInfo!!.id, intent.getLongExtra("SHORT_PLAY_ID", 0))
            assertTrue(intent.getBooleanExtra("openVideoList", false))
        }
    }

    @Test
    fun theTimedPursePaysAfterItsAd() {
        val (_, shorts) = openShorts()
        // single() requires exactly one RewardCountDownView among the root view's direct children.
        val purse = (shorts.requireView() as ViewGroup).children.filterIsInstance<RewardCountDownView>().single()
        // A reward ad must be ready first. The countdown is then polled by advancing the main
        // looper one second at a time until countDownState becomes 1.
        waitFor("an ad") { AppState.getAd("reward_ad")?.hasReadyAd() == true }
        // reward/info offers the scene: the countdown runs, then the purse can be tapped.
        waitFor("the countdown's end") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); purse.countDownState == 1 }
        val tip = purse.binding!!.let { listOf(it.ivQianDaiTips, it.tvQianDaiTips) }
        assertTrue(tip.all { it.visibility == View.VISIBLE })
        // 3 s later the tip hides; the ad mark stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(tip.none { it.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, purse.binding!!.ivAd.visibility)
        // The coins read before the tap must rise by exactly 10 once the RewardCoinsDialog is
        // showing.
        val before = TabTestSupport.coins()
        purse.binding!!.countDownReward.performClick()
        waitFor("the coins dialog") { (ShadowDialog.getLatestDialog() as? RewardCoinsDialog)?.isShowing == true }
        assertEquals(before + 10, TabTestSupport.coins())
    }
}

/*
 * Drives VideoDetailActivity under Robolectric through its open, play, unlock, chooser, collect,
 * timed-reward and leave flows, checking both the screen and what the StubServer reports back. One
 * StubServer serves the whole class and is shared through DetailTestSupport. Each test begins with
 * DetailTestSupport.freshStart and ends with closeAll. The helpers build on one another: openDrama
 * waits for the SDK and the first episode holder, and playToEnd calls the holder's player
 * callbacks by hand. toTheFirstLockedEpisode combines the two to reach the unlock sheet that most
 * unlock tests start from. Every wait is a condition handed to waitFor, because server calls and
 * SDK work finish off the main thread.
 */
package com.tv.reelrocket.ui.video

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.lifecycle.AppState
import app.prefs.PlayProgressPrefs
import app.prefs.UnlockConfig
import app.prefs.UserPrefs
import app.unlock.EpisodeListDialog
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.detail.EpisodeViewHolder
import com.bytedance.sdk.shortplay.internal.ShortPlayDetailFragment
import com.drake.net.NetConfig
import com.drake.statelayout.Status
import com.google.android.material.tabs.TabLayout
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.EpConfig
import com.tv.reelrocket.data.model.PushItem
import com.google.gson.Gson
import com.tv.reelrocket.ui.rewards.RewardsActivity
import com.tv.reelrocket.ui.video.DetailTestSupport.call
import com.tv.reelrocket.ui.video.DetailTestSupport.coins
import com.tv.reelrocket.ui.video.DetailTestSupport.descendants
import com.tv.reelrocket.ui.video.DetailTestSupport.waitFor
import com.youth.banner.Banner
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.net.ServerSocket
import java.time.Duration
import stubs.server.StubServer

/** The detail page of an SDK drama (sdkType 0) and its unlock, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoDetailActivityTest {

    /**
     * The server is started once for the class and kept in DetailTestSupport.server, so that
     * shared helpers such as call and coins reach the same instance the app talks to.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            DetailTestSupport.server = StubServer.start(0)
        }

        @AfterClass @JvmStatic
        fun stopServer() = DetailTestSupport.server.stop()
    }

    /**
     * Runs before every test, so each test starts from whatever state DetailTestSupport.freshStart
     * sets up rather than from the previous test's balance or unlocks.
     */
    @Before
    fun signIn() = DetailTestSupport.freshStart()

    /**
     * Closes what the test opened, so activities and their pending requests do not carry into the
     * next test.
     */
    @After
    fun close() = DetailTestSupport.closeAll()

    /** Drama 101001 (30 episodes, 5 free, 30 coins an episode) opened from a screen. */
    private fun openDrama(vararg extras: Pair<String, Any?>): VideoDetailActivity {
        // Opening only after PSSDK reports it is initialised keeps the episode-holder wait below
        // from also depending on SDK start-up.
        waitFor("the short-play SDK") { PSSDK.hasInitialized() }
        // The fixed extras name drama 101001 as sdkType 0; the caller's extras are spread after
        // them, adding keys such as playNextIndex or openVideoList.
        val activity = DetailTestSupport.open(
            VideoDetailActivity::class.java,
            "SHORT_PLAY_ID" to 101001L, "SHORT_PLAY_SDK_TYPE" to 0, "open_Source" to "homepage", *extras
        ).get()
        // The safe casts keep this condition false, rather than throwing, until the fragment and
        // its current holder are the SDK's detail types; holder() casts without checking and
        // relies on this wait having passed.
        waitFor("the episode page") { (activity.shortPlayFragment as? ShortPlayDetailFragment)?.episodeAdapter?.currentHolder is EpisodeViewHolder }
        return activity
    }

    private fun holder(activity: VideoDetailActivity) =
        (activity.shortPlayFragment as ShortPlayDetailFragment).episodeAdapter.currentHolder as EpisodeViewHolder

    /** Behind the licence check: the engine renders episode [index] and plays it to its end. */
    private fun playToEnd(activity: VideoDetailActivity, index: Int) {
        // The pager can still be on the previous episode, so this waits until the current holder
        // shows the wanted index before its player is taken.
        waitFor("episode $index") { holder(activity).episode?.index == index }
        // The licence check keeps real playback from running, so the player's render-start and
        // completion callbacks are called directly on its engine.
        val player = EpisodeViewHolder.getPlayer(holder(activity))
        player.onRenderStart(player.engine)
        // The episode's play report reaches the server before its end does (the first episode
        // played, so only this report can set it).
        waitFor("the play report of episode $index") { watchedEpisode() == index }
        // Completion is what moves the page on. The half second of main-looper time that follows
        // lets the posted work run, such as the move to the next episode or the unlock sheet.
        player.onCompletion(player.engine)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** The episode the server's watch history goes on with for drama 101001. */
    private fun watchedEpisode() = call("ellatia/watch/history").getAsJsonArray("data")
        .map { it.asJsonObject }.firstOrNull { it.get("id").asLong == 101001L }?.get("current")?.asInt

    /** Plays free episode 5 and reaches locked episode 6 with auto-unlock off: the unlock sheet. */
    private fun toTheFirstLockedEpisode(): VideoDetailActivity {
        // Auto-unlock is switched off so that reaching episode 6 shows the sheet instead of paying
        // at once; compare autoUnlockPaysWithCoinsWhenTheyAreEnough, which leaves it alone.
        UserPrefs.setAutoUnlockShortPlay(false)
        // playNextIndex is zero-based here: 4 opens episode 5, the last free one, which playToEnd
        // then waits for by its index of 5.
        val activity = openDrama("playNextIndex" to 4)
        playToEnd(activity, 5)
        waitFor("the unlock sheet") { activity.detailAdapter?.dialog?.isShowing == true }
        // The sheet is offered for episode 6, one past the 5 free episodes.
        assertEquals(6, activity.detailAdapter!!.episode)
        return activity
    }

    @Test
    fun aDramaOpensWithItsEpisodesAndTheLicenceFailure() {
        val activity = openDrama()
        // The total and free count come from the server's data for 101001; the page starts on
        // episode 1 when no playNextIndex is given.
        assertEquals(30, activity.shortPlayInfo!!.total)
        assertEquals(5, activity.shortPlayInfo!!.freeEpisodes)
        assertEquals(1, holder(activity).episode!!.index)
        // Under Robolectric the SDK's licence check fails, so its error view is what the first
        // episode shows; the test expects that page rather than playback.
        waitFor("the SDK's error page") {
            holder(activity).itemView.findViewById<View>(com.pssdk.publish_module.R.id.pssdk_error_view)!!.visibility == View.VISIBLE
        }
        // 100 is the starting balance; it must also have been copied into UserPrefs, not only held
        // by the server.
        waitFor("the coins") { UserPrefs.getUserCoins() == 100 }
    }

    @Test
    fun offlineTheErrorPagesTryAgainLoadsTheDramaOnceOnline() {
        waitFor("the short-play SDK") { PSSDK.hasInitialized() }
        val host = NetConfig.host
        // The port is taken from a ServerSocket that is closed again by use, so nothing listens
        // there and every request fails to connect, driving the state layout to ERROR.
        NetConfig.host = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        val activity = DetailTestSupport.open(VideoDetailActivity::class.java, "SHORT_PLAY_ID" to 101001L, "SHORT_PLAY_SDK_TYPE" to 0).get()
        waitFor("the error page") { activity.binding.stateLayout.status == Status.ERROR }
        // The host is restored before tapping retry, so only the retry's request can reach the
        // server.
        NetConfig.host = host
        activity.binding.stateLayout.findViewById<View>(R.id.tvError)!!.performClick()
        // Both the loaded total and the CONTENT status are required, so a retry that loaded the
        // data but left the error page up would still fail.
        waitFor("the drama") { activity.shortPlayInfo?.total == 30 && activity.binding.stateLayout.status == Status.CONTENT }
    }

    @Test
    fun openedForItsEpisodeListTheChooserShows() {
        val activity = openDrama("openVideoList" to true)
        // The openVideoList extra alone must open the EpisodeListDialog under the tag "list", with
        // no tap on the list button.
        waitFor("the chooser") { activity.supportFragmentManager.findFragmentByTag("list") is EpisodeListDialog }
    }

    @Test
    fun aFreeEpisodePlaysIsReportedAndTheFirstLockedOneStops() {
        val activity = toTheFirstLockedEpisode()
        // The saved progress is 5, the last episode finished, while the server's history has
        // already moved on to 6 from the finish report.
        assertEquals(5, PlayProgressPrefs.prefs.getInt("sp_video_played_index_101001", 0))
        waitFor("the finish report") { watchedEpisode() == 6 }
        // Reaching the lock unlocks nothing: the free count stays 5.
        assertEquals(5, activity.shortPlayInfo!!.freeEpisodes)
    }

    @Test
    fun unlockingByCoinsLowersTheBalanceAndPlaysTheEpisode() {
        val activity = toTheFirstLockedEpisode()
        // btnGetCoins pays from the balance: 100 minus the 30 an episode costs gives the 70
        // checked below.
        activity.detailAdapter!!.binding.btnGetCoins.performClick()
        // freeEpisodes counts unlocked episodes too, so 6 marks this unlock as done.
        waitFor("episode 6 unlocked") { activity.shortPlayInfo!!.freeEpisodes == 6 }
        assertEquals(70, coins())
        // The sheet must have closed itself after the unlock.
        assertFalse(activity.detailAdapter!!.isActive())
        assertEquals(6, holder(activity).episode!!.index)
    }

    @Test
    fun autoUnlockPaysWithCoinsWhenTheyAreEnough() {
        // Auto-unlock is not turned off here, so opening straight on episode 6 (index 5) pays 30
        // coins with no sheet shown.
        val activity = openDrama("playNextIndex" to 5)
        waitFor("episode 6 unlocked") { activity.shortPlayInfo!!.freeEpisodes == 6 }
        assertEquals(70, coins())
        // The server balance is asserted at once; the cached UserPrefs value is awaited, since it
        // is updated separately.
        waitFor("the new balance") { UserPrefs.getUserCoins() == 70 }
    }

    @Test
    fun unlockingByAdPlaysTheEpisode() {
        val activity = toTheFirstLockedEpisode()
        // Waits for a loaded reward ad, so that the tap has an ad to show.
        waitFor("an ad") { AppState.getAd("reward_ad")?.hasReadyAd() == true }
        activity.detailAdapter!!.binding.btnWatchAd.performClick()
        waitFor("episode 6 unlocked") { activity.shortPlayInfo!!.freeEpisodes == 6 }
        // An ad unlock leaves the 100 coins untouched and raises the drama's ad-unlock count from
        // 0 to 1.
        assertEquals(100, coins())
        assertEquals(1, activity.shortPlayInfo!!.currentADUnlockCount)
    }

    @Test
    fun shortCoinsOpenTheRewardsScreen() {
        // The EpConfig is saved before the page opens, so the sheet prices episode 6 with it. With
        // it, the 100 coins are not enough, so the tap opens RewardsActivity and the balance stays
        // 100.
        UnlockConfig.saveEpConfig(EpConfig(0, 500, 1))
        val activity = toTheFirstLockedEpisode()
        activity.detailAdapter!!.binding.btnGetCoins.performClick()
        assertEquals(RewardsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(100, coins())
    }

    /** Coins short of the price: closing the unlock sheet offers the unlock-tips pop. */
    private fun theUnlockTipsPop(): VideoDetailActivity {
        // Same short-of-coins config as shortCoinsOpenTheRewardsScreen, so closing the sheet leads
        // to the tips pop instead of a plain close.
        UnlockConfig.saveEpConfig(EpConfig(0, 500, 1))
        val activity = toTheFirstLockedEpisode()
        waitFor("an ad") { AppState.getAd("reward_ad")?.hasReadyAd() == true }
        // Closing the sheet while short of coins brings up the unlock-tips pop, which is
        // recognised by its tvProgressDes view.
        activity.detailAdapter!!.binding.ivClose.performClick()
        waitFor("the unlock-tips pop") { DetailTestSupport.popup()?.findViewById<View>(R.id.tvProgressDes) != null }
        return activity
    }

    @Test
    fun theUnlockTipsPopsAdUnlocksTheEpisode() {
        val activity = theUnlockTipsPop()
        // The pop's btnGet unlocks by ad: the coins stay at 100, the page stays open and the pop
        // closes.
        DetailTestSupport.popup()!!.findViewById<View>(R.id.btnGet)!!.performClick()
        waitFor("episode 6 unlocked") { activity.shortPlayInfo!!.freeEpisodes == 6 }
        assertEquals(100, coins())
        assertFalse(activity.isFinishing)
        waitFor("the pop to close") { activity.viewModel.unlockTipsPop?.isShowing == false }
    }

    @Test
    fun theSheetsAdLineCountsEpisodesPerAd() {
        val activity = toTheFirstLockedEpisode()
        // 0 is the ad-unlock count before any ad. The whole string is pinned, so any change to
        // this text in the app breaks the test.
        assertEquals("Watch an ad to unlock for free (0/5)", activity.detailAdapter!!.binding.tvWatchVideoForFree.text.toString())
    }

    @Test
    fun closingTheUnlockTipsPopLeavesThePage() {
        val activity = theUnlockTipsPop()
        DetailTestSupport.popup()!!.findViewById<View>(R.id.ivClose)!!.performClick()
        // Closing the tips pop leaves the page without unlocking, so the free count is still 5.
        waitFor("the page to close") { activity.isFinishing }
        assertEquals(5, activity.shortPlayInfo!!.freeEpisodes)
    }

    /** The episode chooser's page of episodes 1-25, laid out. */
    private fun chooserPage(activity: VideoDetailActivity): RecyclerView {
        activity.binding.btnList.performClick()
        // The fragment is found by tag before its view exists, so this waits for the view and not
        // just the fragment.
        waitFor("the chooser") { activity.supportFragmentManager.findFragmentByTag("list")?.view != null }
        val chooser = activity.supportFragmentManager.findFragmentByTag("list") as EpisodeListDialog
        val tabs = chooser.requireView().findViewById<TabLayout>(R.id.tabLayout)!!
        // 30 episodes split into pages of 25 give two tabs: 1-25 and 26-30.
        assertEquals(listOf("1-25", "26-30"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = chooser.requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        // ViewPager2 builds its pages lazily, so the page's recycler is searched among the pager's
        // descendants until it appears.
        waitFor("the first page") { descendants(pager, RecyclerView::class.java).any { it.id == R.id.recycler } }
        val page = descendants(pager, RecyclerView::class.java).first { it.id == R.id.recycler }
        // A manual measure and layout at 1080x1920 creates the rows. Without this layout pass,
        // findViewHolderForAdapterPosition returns null.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 1080, 1920)
        return page
    }

    @Test
    fun theChooserPlaysAnUnlockedEpisodeAndRefusesOnePastTheNext() {
        UserPrefs.setAutoUnlockShortPlay(false)
        val activity = openDrama()
        // Position 2 is episode 3, which is free, so tapping it plays it and closes the chooser.
        chooserPage(activity).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor("episode 3") { holder(activity).episode?.index == 3 }
        waitFor("the chooser to close") { activity.supportFragmentManager.findFragmentByTag("list") == null }

        // Position 7 is episode 8. With 5 free, only episode 6 is next, so 8 is refused with the
        // unlock_previous toast and no unlock sheet appears (detailAdapter stays null).
        chooserPage(activity).findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.unlock_previous) }
        assertEquals(null, activity.detailAdapter)
    }

    @Test
    fun collectingAddsTheDramaToMyList() {
        val activity = openDrama()
        activity.binding.btnLikeIt.performClick()
        // isSelected turns true once the collect succeeds, and the server list is only read after
        // that.
        waitFor("the collect") { activity.binding.btnLikeIt.isSelected }
        val listed = call("ellatia/collect/list").getAsJsonArray("data").map { it.asJsonObject.get("id").asLong }
        // Exactly [101001] is expected, so the account must start with an empty list.
        assertEquals(listOf(101001L), listed)
    }

    @Test
    fun theTimedRewardPaysAfterItsAd() {
        val activity = openDrama()
        waitFor("an ad") { AppState.getAd("reward_ad")?.hasReadyAd() == true }
        // Six seconds of main-looper time let the reward countdown run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // rewardCount returning to initialState marks the end of the countdown, after which the ad
        // icon shows.
        waitFor("the countdown's end") { activity.rewardCount == activity.initialState }
        assertEquals(View.VISIBLE, activity.binding.ivAd.visibility)
        activity.binding.countDownReward.performClick()
        waitFor("the coins dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Every TextView in the latest dialog is collected, and the reward is looked for as any
        // text containing "10".
        val shown = descendants(ShadowDialog.getLatestDialog().window!!.decorView, TextView::class.java).map { it.text.toString() }
        assertTrue(shown.toString(), shown.any { it.contains("10") })
        // 100 plus the 10 reward gives 110 on the server.
        assertEquals(110, coins())
    }

    /** Back once the hot dramas are in: the recommend pop's content. */
    private fun leaveForTheRecommendPop(activity: VideoDetailActivity): View {
        // The back press is made only once the hot dramas are loaded and canShowRecommend is true,
        // so the pop has dramas to show.
        waitFor("the hot dramas") { activity.viewModel.hotDramaList != null && activity.viewModel.canShowRecommend }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the recommend pop") { DetailTestSupport.popup()?.findViewById<View>(R.id.recyclerDrama) != null }
        return DetailTestSupport.popup()!!
    }

    @Test
    fun leavingShowsTheHotDramasThenTheAdAndCloses() {
        val activity = openDrama()
        val pop = leaveForTheRecommendPop(activity)
        // The banner scrolls on by itself, so the title shown is one of the hot dramas.
        assertTrue(activity.viewModel.hotDramaList!!.any { it.title == pop.findViewById<TextView>(R.id.tvTitle)!!.text.toString() })
        // Closing the recommend pop lets the page finish.
        pop.findViewById<View>(R.id.ivClose)!!.performClick()
        waitFor("the page to close") { activity.isFinishing }
    }

    @Test
    fun aHotDramasCoverOpensItWithItsVideoAndTheLeftPageCloses() {
        val activity = openDrama()
        val pop = leaveForTheRecommendPop(activity)
        // Takes the first hot drama with sdkType 3; the assertions below expect it to be opened
        // with a YOUTUBE_URL extra.
        val youTube = activity.viewModel.hotDramaList!!.first { it.sdkType == 3 }
        // The gallery scrolls to the YouTube drama and stays (the loop's page 0 copies the last drama).
        val banner = pop.findViewById<Banner<*, *>>(R.id.recyclerDrama)!!.stop()
            .setCurrentItem(activity.viewModel.hotDramaList!!.indexOf(youTube) + 1)
        // ViewPager2's first child is its internal RecyclerView, which holds the page views looked
        // up by adapter position.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        waitFor("its page") { pop.findViewById<TextView>(R.id.tvTitle)!!.text == youTube.title && pages.findViewHolderForAdapterPosition(banner.currentItem) != null }
        // Its cover, then Watch now, open it with its video; the cover already closes the left page.
        for (tap in listOf(pages.findViewHolderForAdapterPosition(banner.currentItem)!!.itemView, pop.findViewById(R.id.btnGet)!!)) {
            tap.performClick()
            // nextStartedActivity removes the intent it returns, so each tap is checked against
            // its own start.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(youTube.id, opened.getLongExtra("SHORT_PLAY_ID", 0))
            assertEquals(youTube.videoUrl, opened.getStringExtra("YOUTUBE_URL"))
            // After the cover tap the page is already finishing, yet the Watch now tap must still
            // start the drama.
            assertTrue(activity.isFinishing)
        }
        // A push for it (a saved drama) opens it with its video too.
        activity.getSharedPreferences("sp_video_data", 0).edit().putString("app_video_detail_${youTube.id}", Gson().toJson(youTube)).commit()
        // The push content is the Gson form of a PushItem that carries this drama's id.
        val push = Intent(activity, MainActivity::class.java).putExtra("push_content", Gson().toJson(PushItem("local_resident_push", "", "", youTube.id, "", 3)))
        // Only create is run; peekNextStartedActivity then reads the started intent without
        // removing it.
        val main = Robolectric.buildActivity(MainActivity::class.java, push).create()
        waitFor("the push's drama") { shadowOf(main.get()).peekNextStartedActivity()?.getStringExtra("YOUTUBE_URL") == youTube.videoUrl }
        // Closed, so that its start-up requests don't reach the next test's account.
        main.destroy()
    }
}

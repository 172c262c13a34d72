/*
 * Drives MainActivity's Home tab under Robolectric against a StubServer started once per class,
 * with a guest signed in before each test. Each test seeds server state through
 * TabTestSupport.call, opens the main screen and waits with home() until the list holds
 * RecommendBean rows. It then checks the rows, started intents, dialogs, or coin balances read
 * back from the server. Loading, events and payouts all finish asynchronously, so every check that
 * depends on them polls through waitFor instead of looking once.
 */
package app.home

import android.view.View
import android.widget.TextView
import app.binding.SubRecyclerAltBinding
import app.home.TabTestSupport.call
import app.home.TabTestSupport.coins
import app.home.TabTestSupport.tab
import app.home.TabTestSupport.rowAt
import app.home.TabTestSupport.tapRow
import app.home.TabTestSupport.waitFor
import com.drake.brv.utils.bindingAdapter
import com.drake.channel.sendEvent
import com.drake.net.NetConfig
import com.tv.reelrocket.data.model.RefreshHomeRecord
import com.tv.reelrocket.data.model.ShowFloatPlay
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.BannerBean
import com.tv.reelrocket.data.model.RecommendBean
import com.tv.reelrocket.data.model.VideoPageRecordBean
import com.tv.reelrocket.data.model.VideoTitleBean
import com.tv.reelrocket.ui.me.myVideoRecord.MyReelsActivity
import com.tv.reelrocket.ui.search.SearchActivity
import com.tv.reelrocket.ui.video.VideoDetailActivity
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import com.tv.reelrocket.ui.video.YouTubePlayerActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import reward.RewardCoinsDialog
import reward.SignInDialog
import stubs.server.StubServer
import java.net.ServerSocket

/** The Home tab of the main screen against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the server take any free port; the helpers build every URL from
            // server.baseUrl(), so no fixed port is assumed.
            TabTestSupport.server = StubServer.start(0)
        }

        @AfterClass @JvmStatic
        fun stopServer() = TabTestSupport.server.stop()
    }

    /**
     * Runs before every test, so each one starts with the token login/v1 just returned; both the
     * app and call send that token.
     */
    @Before
    fun signIn() = TabTestSupport.signInAsGuest()

    /**
     * tab() returns null until the fragment's view exists, and the adapter may hold no models yet,
     * hence the safe calls and orEmpty while polling; the final !! only runs after the wait
     * succeeded.
     */
    private fun home(activity: MainActivity): HomeFragment {
        waitFor("the home list") { activity.tab<HomeFragment>()?.binding?.recycler?.bindingAdapter?.models.orEmpty().any { it is RecommendBean } }
        return activity.tab()!!
    }

    /**
     * Meant for after home(): models is force-unwrapped and throws if no data has been set on the
     * adapter.
     */
    private fun HomeFragment.models() = binding.recycler.bindingAdapter.models!!

    /** A tap on [view] as a touch gives it: to the nearest view that takes clicks. */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()

    /** Waits for the day's check-in the tab makes on opening, so that coin counts settle. */
    private fun checkedIn() = waitFor("the check-in") { call("sign/info").getAsJsonObject("data").get("signType").asInt == 1 }

    @Test
    fun listsTheServersDramasAndATapOpensTheDrama() {
        // Episode 2 of three dramas is recorded as watched in this order before the screen opens,
        // so 301001 is the latest and should lead the record row.
        listOf(101002L, 201001L, 301001L).forEach { call("ellatia/watch/v1", mapOf("ellatiaId" to "$it", "whichEpisode" to "2")) }
        val activity = TabTestSupport.openMain()
        val home = home(activity)
        val models = home.models()

        // The banner is only checked to be a non-empty subset of the recommend catalogue, so the
        // test does not depend on which or how many ids it picks.
        val catalogue = call("ellatia/recommend/v1").getAsJsonArray("data").map { it.asJsonObject.get("id").asLong }
        val banner = (models[0] as BannerBean).data.map { it.id }
        assertTrue(banner.isNotEmpty() && catalogue.containsAll(banner))
        // The record row: the three watched dramas, latest first.
        assertEquals(listOf(301001L, 201001L, 101002L), (models[2] as VideoPageRecordBean).content.map { it.id })
        // Every category name from category/v1 must appear as the type of some VideoTitleBean
        // header; extra headers still pass.
        val categories = call("ellatia/category/v1").getAsJsonArray("data").map { it.asJsonObject.get("content").asString }
        assertTrue(models.filterIsInstance<VideoTitleBean>().map { it.type }.containsAll(categories))

        // A drama of the last category opens its player screen.
        val position = models.indexOfFirst { it is RecommendBean }
        val drama = (models[position] as RecommendBean).data
        home.binding.recycler.tapRow(position, R.id.itemRecommend)
        val intent = shadowOf(activity).nextStartedActivity
        // The expected screen follows the drama's sdkType as mapped here; for example sdkType 1
        // expects VideoJOWODetailActivity and any value other than 1 or 3 expects
        // VideoDetailActivity.
        val screen = when (drama.sdkType) { 1 -> VideoJOWODetailActivity::class.java; 3 -> YouTubePlayerActivity::class.java; else -> VideoDetailActivity::class.java }
        assertEquals(screen.name, intent.component!!.className)
        // The default 0 makes a missing extra fail the comparison rather than throw.
        assertEquals(drama.id, intent.getLongExtra("SHORT_PLAY_ID", 0))

        // In the record row the third cover opens My Reels, the first one its drama.
        val record = home.binding.recycler.rowAt(2)
        // The record row holds its own nested RecyclerView; binding the row through
        // SubRecyclerAltBinding reaches that inner list.
        val row = SubRecyclerAltBinding.bind(record).recycler
        row.tapRow(2, R.id.itemRecordVideo)
        // nextStartedActivity removes the intent it returns, so each check reads only the start
        // caused by the tap just before it.
        assertEquals(MyReelsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        row.tapRow(0, R.id.itemRecordVideo)
        // Position 0 of the inner list is the latest watch, 301001, so that id must come back as
        // SHORT_PLAY_ID.
        assertEquals(301001L, shadowOf(activity).nextStartedActivity.getLongExtra("SHORT_PLAY_ID", 0))

        home.binding.searchBg.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlineTheTabSaysSoAndLoadsOnceOnline() {
        // The real host is kept so it can be restored after the offline part.
        val host = NetConfig.host
        // Opening and closing a ServerSocket on port 0 yields a local port nothing listens on, so
        // every request fails at once with a connection error.
        NetConfig.host = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        val activity = TabTestSupport.openMain()
        waitFor("the network error toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.network_error) }
        // After the error no recommend row may have been loaded.
        assertFalse(activity.tab<HomeFragment>()?.binding?.recycler?.bindingAdapter?.models.orEmpty().any { it is RecommendBean })
        NetConfig.host = host
        // With the host restored, a second main screen must reach the recommend rows; otherwise
        // home() throws once waitFor runs out.
        home(TabTestSupport.openMain())
    }

    @Test
    fun backFromADramaTheRecordRowAndTheContinueBarFollow() {
        // Watched before opening, so the record row starts with 101002.
        call("ellatia/watch/v1", mapOf("ellatiaId" to "101002", "whichEpisode" to "2"))
        val activity = TabTestSupport.openMain()
        val home = home(activity)
        // Watched after the list loaded: 101003 only comes first in the row if the
        // RefreshHomeRecord event below reloads it.
        call("ellatia/watch/v1", mapOf("ellatiaId" to "101003", "whichEpisode" to "4"))

        // What the detail page sends when it closes.
        sendEvent(RefreshHomeRecord())
        waitFor("the record row") { (home.models()[2] as VideoPageRecordBean).content.first().id == 101003L }
        val drama = (home.models()[2] as VideoPageRecordBean).content.first()
        // The continue bar is filled from the drama object carried by the event, here the record
        // row's first entry.
        sendEvent(ShowFloatPlay("homepage", drama))
        waitFor("the continue bar") { home.binding.floatPlayTitle.text.toString() == drama.title }
        assertEquals(View.VISIBLE, home.binding.floatPlayBg.visibility)
        // The episode text follows the whichEpisode of 4 sent for 101003 above.
        assertEquals("Episode 4", home.binding.floatPlayDes.text.toString())

        home.binding.floatPlayBg.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, intent.component!!.className)
        // Tapping the bar opens that same drama in VideoDetailActivity.
        assertEquals(101003L, intent.getLongExtra("SHORT_PLAY_ID", 0))
    }

    @Test
    fun checksTheDayInOnOpeningAndItsAdPaysExtraCoins() {
        val activity = TabTestSupport.openMain()
        home(activity)
        // checkedIn waits on the server's sign/info rather than on the UI, so coin readings taken
        // later already include whatever the check-in paid.
        checkedIn()
        waitFor("the check-in dialog") { ShadowDialog.getLatestDialog() is SignInDialog }
        // Day 1 of the 7-day list pays 10 coins; the dialog shows them.
        assertEquals("10", (ShadowDialog.getLatestDialog() as SignInDialog).coins)
        // signDay 1 shows that this opening made the account's first check-in.
        assertEquals(1, call("sign/info").getAsJsonObject("data").get("signDay").asInt)
        // Its ad button pays the extra coins.
        val dialog = ShadowDialog.getLatestDialog() as SignInDialog
        // The balance is read just before the ad click, so the check below counts only the ad's
        // payment.
        val before = coins()
        // The ad button is clicked only once the dialog's reward text has loaded.
        waitFor("the extra offer") { dialog.findViewById<TextView>(R.id.tvRewardCoins).text.isNotEmpty() }
        dialog.findViewById<View>(R.id.btnWatchAd).performClick()
        // Expects exactly 10 more coins than before; for example 10 before must become 20 after.
        waitFor("the extra coins") { coins() == before + 10 }
        // The button now reads "Get", and a tap on it closes the dialog.
        tap(dialog.findViewById(R.id.tvGet))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theGiftPaysItsCoinsAfterTheAd() {
        val activity = TabTestSupport.openMain()
        val home = home(activity)
        // A new user has no continue-watching bar.
        assertEquals(listOf(View.GONE, View.GONE), listOf(home.binding.floatPlayBg.visibility, home.binding.floatPlayTitle.visibility))
        // As in the dialog test, the check-in settles first so the balance read below already
        // includes it.
        checkedIn()
        // The gift button's text ends with its coin amount once the offer has loaded.
        waitFor("the gift offer") { home.binding.btnGiftNow.text.toString().endsWith("20") }
        val before = coins()

        // A recommend list that came back empty does not stop the gift.
        home.viewModel.recommendList.value = emptyList()
        home.binding.btnGiftNow.performClick()
        // For example, with 10 coins before, the gift must bring the balance to 30.
        waitFor("the gift's coins") { coins() == before + 20 }
        waitFor("the coins dialog") { ShadowDialog.getLatestDialog() is RewardCoinsDialog }
        assertEquals(2, call("reward/info").getAsJsonObject("data").get("rewardTimes").asInt)

        // Its double plays the ad and pays the extra 20 coins; the dialog then offers "Get".
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<RewardCoinsDialog>().single()
        waitFor("the extra offer") { dialog.findViewById<TextView>(R.id.tvRewardCoins).text.isNotEmpty() }
        dialog.findViewById<View>(R.id.btnWatchAd).performClick()
        // before + 40 is the gift's 20 plus the double's 20.
        waitFor("the double's coins") { coins() == before + 40 }
        assertTrue(dialog.findViewById<View>(R.id.tvGet).isShown)
    }

    @Test
    fun withNoGiftLeftTheGiftOpensTheRewardsTab() {
        // Three claims on the server before opening use the gifts up, so the gift button has none
        // left to give.
        repeat(3) { call("reward/get") }
        val activity = TabTestSupport.openMain()
        val home = home(activity)
        checkedIn()
        home.binding.btnGift.performClick()
        // Position 2 is the Rewards tab named by the test.
        waitFor("the Rewards tab") { activity.binding.tabLayout.selectedTabPosition == 2 }
    }
}

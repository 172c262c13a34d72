/*
 * Hosts four fragments in a ViewPager2 that cannot be swiped, linked to a TabLayout, and connects
 * the activity to app events. initView builds the pager and tabs. initData starts the event
 * collectors, saves the user info, handles the extras and requests the reward info. initListeners
 * installs the back handler. programmaticTabChange is the state shared with MainTabListener: it
 * must be set before any selection the app makes, which initView and switchTab do. handleExtras
 * runs for the launch intent and again for each later intent through onNewIntent.
 */
package com.tv.reelrocket

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.api.ChangeMainTabCollector
import app.api.FinishMainActivityCollector
import app.api.InviteResultCoroutine
import app.api.MainActivityCallback
import app.api.MainTabListener
import app.api.MeViewModel
import app.api.RefreshPointsCollector
import app.api.UserInfoSaver
import app.api.loadRewardInfo
import app.binding.TabPagerBinding
import app.ellatia.ShortsVideoFragment
import app.feedback.ActionLambda
import app.home.HomeFragment
import app.home.HomeViewModel
import app.lifecycle.AppState
import app.me.login.MeFragment
import app.me.login.collectLoginEvents
import app.prefs.AdIdPrefs as AppPreferences
import app.prefs.PlayProgressPrefs
import app.session2.handleChangeMainTab
import com.drake.channel.ChannelScope
import com.drake.channel.sendEvent
import com.drake.net.utils.scopeNetLife
import com.google.android.material.tabs.TabLayoutMediator
import com.tv.reelrocket.data.model.PushItem
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.VideoPlayControlListEvent
import com.tv.reelrocket.ui.base.BaseActivity
import com.tv.reelrocket.ui.pop.NewUserRewardPop
import com.tv.reelrocket.ui.pop.RewardRetainPop
import kotlinx.coroutines.launch
import org.json.JSONObject
import reward2.RewardsFragment
import util.StringFormatHelper
import kotlin.jvm.internal.Ref

/**
 * The main screen: Home, Shorts, Rewards and Me in a pager under the tab strip (MainTabListener
 * reports the tabs and runs the change-tab interstitial), the extras the splash hands over (an
 * invite link, a push), the new-user reward pop, the main-screen events, and the back rule.
 */
class MainActivity : BaseActivity<TabPagerBinding>() {

    /** The tab left last: the source of the next tab event. */
    var lastTabName = "app_start"

    /** Set while the app (not the user) selects a tab; MainTabListener clears it. */
    var programmaticTabChange = false

    /**
     * Time of the last back toast, 0 until one is shown. The 1500 ms double-press window counts
     * from it.
     */
    var lastBackPressedTime = 0L

    var newUserRewardPop: NewUserRewardPop? = null

    /** The new-user coins pop (app/api/RewardInfoCoroutine's loadRewardInfo shows it). */
    val popReceiveCoin get() = MainActivityCallback(this, 1)

    /** The Me tab's points and user data, shared with the tabs. */
    val viewModel: MeViewModel by viewModels()

    /** Home's view model, shared with the tabs: the user info (avatar, nickname, invitation code) UserInfoSaver stores. */
    val homeViewModel: HomeViewModel by viewModels()

    /**
     * Tab layouts in pager order. Its size is the page count, and each index picks both the tab
     * view and the branch in createFragment.
     */
    private val tabViews = intArrayOf(R.layout.tab_home, R.layout.tab_video, R.layout.tab_rewards, R.layout.tab_me)

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false) as ConstraintLayout
        return TabPagerBinding(view, view.findViewById(R.id.tabLayout), view.findViewById(R.id.flContainer), view.findViewById(R.id.viewPager))
    }

    override fun initView() {
        // Swiping is off, so pages change only through the tab strip or switchTab.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabViews.size

            // Positions 0 to 2 give Home, Shorts and Rewards; any other position, that is 3, gives
            // Me.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HomeFragment()
                1 -> ShortsVideoFragment()
                2 -> RewardsFragment()
                else -> MeFragment()
            }
        }
        // TabLayout selects the first tab added, so the listener must be in place, and the flag
        // set, before attach fills the tabs.
        binding.tabLayout.addOnTabSelectedListener(MainTabListener(this))
        // The first tab is selected by the app, not by a tap.
        programmaticTabChange = true
        // With autoRefresh false the tabs are built once. With smoothScroll false a tab tap jumps
        // straight to its page.
        TabLayoutMediator(binding.tabLayout, binding.pager, false, false) { tab, position ->
            tab.setCustomView(tabViews[position])
        }.attach()
    }

    override fun initData() {
        // Each collector runs in a ChannelScope tied to this activity, so it stops with the
        // activity.
        ChannelScope(this).launch {
            with(ChangeMainTabCollector(emptyArray()) { handleChangeMainTab(this@MainActivity, it) }) { collect() }
        }
        ChannelScope(this).launch {
            with(FinishMainActivityCollector(emptyArray()) { finish() }) { collect() }
        }
        ChannelScope(this).launch {
            with(RefreshPointsCollector(emptyArray()) { viewModel.loadPoint() }) { collect() }
        }
        // The user info is stored when the session starts and again after each login.
        homeViewModel.scopeNetLife { UserInfoSaver(homeViewModel) }
        ChannelScope(this).launch {
            collectLoginEvents(arrayOf()) { homeViewModel.scopeNetLife { UserInfoSaver(homeViewModel) } }
        }
        // Handles the launch intent; onNewIntent handles later ones.
        handleExtras(intent)
        // A new user is offered the new-user coins once the server still has them for the account.
        scopeNetLife { loadRewardInfo(this@MainActivity) }
    }

    override fun initListeners() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val target: Any = this@MainActivity
                // The retain pop at most every five minutes; otherwise back twice within 1.5 s.
                val currentTimeMillis = System.currentTimeMillis()
                // The preferences are created on first use.
                if (AppPreferences.sharedPreferences == null) {
                    AppPreferences.sharedPreferences = AppPreferences.create()
                }
                // 300000 ms is 5 minutes. With no stored time the default 0 makes the gap
                // huge, so the first press shows the retain pop. A press within 5 minutes of
                // the last pop falls to the double-press check instead.
                if (currentTimeMillis - AppPreferences.sharedPreferences!!.getLong("sp_last_exit_time", 0L) > 300000) {
                    if (AppPreferences.sharedPreferences == null) {
                        AppPreferences.sharedPreferences = AppPreferences.create()
                    }
                    // Written before the pop is shown, so a back press within 300000 ms of it, for
                    // example 2 minutes later, goes to the toast branch.
                    AppPreferences.sharedPreferences!!.edit().putLong("sp_last_exit_time", currentTimeMillis).apply()
                    val activity = target as MainActivity
                    // Starts the reward ad preload before the pop that offers it.
                    activity.prepareRetainPop()
                    // Posts VideoPlayControlListEvent(false) on the event channel as the pop
                    // opens.
                    sendEvent(VideoPlayControlListEvent(false))
                    // Dismissing through the pop moves the task to the back instead of
                    // finishing the activity.
                    RewardRetainPop(activity) { activity.moveTaskToBack(true) }.showPopupWindow()
                } else {
                    val now = System.currentTimeMillis()
                    val activity = target as MainActivity
                    // A second press within 1500 ms of the toast sends the task back. Example:
                    // toast at t=0, a press at 1.2 s goes to background, but a press at 2 s
                    // shows the toast again and restarts the window.
                    if (now - activity.lastBackPressedTime > 1500L) {
                        activity.lastBackPressedTime = System.currentTimeMillis()
                        val text = activity.getString(R.string.back_toast)
                        // The toast is posted through a new main-looper Handler.
                        StringFormatHelper.showToast(text, 1, Handler(Looper.getMainLooper()))
                    } else {
                        // moveTaskToBack keeps the activity alive and sends the app to the
                        // background instead of finishing it.
                        activity.moveTaskToBack(true)
                    }
                }
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent. An invite or push delivered to the
        // running activity is handled like the launch one.
        setIntent(intent)
        handleExtras(intent)
    }

    /** Selects a tab from the app (an event or an extra), without the tap-only ad. */
    fun switchTab(index: Int) {
        // Reselecting the current tab is skipped, so the flag is set only when a selection change
        // will follow.
        if (binding.tabLayout.selectedTabPosition != index) {
            programmaticTabChange = true
            binding.tabLayout.getTabAt(index)?.select()
        }
    }

    /** Before the retain pop: the rewarded ad its "get coins" button shows is loaded. */
    fun prepareRetainPop() {
        // Does nothing when no ad is registered as "reward_ad"; otherwise preloads it with the
        // scene "exit_app".
        AppState.getAd("reward_ad")?.preload(0L, false, "exit_app")
    }

    /**
     * An invite link's code is redeemed (the share reward dialogs follow, ActionLambda mode 4); a
     * push opens the rewards tab (check-in) or its drama.
     */
    private fun handleExtras(intent: Intent) {
        val inviteCode = intent.getStringExtra("invitationCode")
        // Null and empty codes both skip redemption; the push handling below still runs, so one
        // intent can carry both.
        if (!inviteCode.isNullOrEmpty()) {
            val ellatiaId = Ref.LongRef()
            // A missing or non-numeric ellatiaId becomes 0 ("abc" gives 0). It is held in a
            // mutable LongRef that is passed to ActionLambda.
            ellatiaId.element = intent.getStringExtra("ellatiaId")?.toLongOrNull() ?: 0L
            // A missing shareType falls back to "app".
            val onResult = ActionLambda(intent.getStringExtra("shareType") ?: "app", this, ellatiaId, 4)
            // Mode 0 is called with true before the request and with false in finally, so the
            // false call follows success, failure or cancellation alike.
            MainActivityCallback(this, 0).invoke(true)
            scopeNetLife {
                with(InviteResultCoroutine({ onResult(it) }, inviteCode)) { run() }
            }.finally { MainActivityCallback(this@MainActivity, 0).invoke(false) }
        }
        val push = intent.getStringExtra("push_content") ?: return
        val item = ReelRocketAPP.gson.fromJson(push, PushItem::class.java)
        // "check_in" opens tab 2, Rewards, through switchTab, so the tap-only path is not taken.
        if (item.pushType == "check_in") {
            switchTab(2)
        } else if (item.videoId > 0) {
            // id and ellatiaId both take videoId. videoUrl comes from the saved play progress, and
            // when none is saved the null leaves the key out of the JSONObject.
            val info = JSONObject().put("id", item.videoId).put("ellatiaId", item.videoId).put("sdkType", item.sdkType)
                .put("videoUrl", PlayProgressPrefs.getShortPlayInfo(this, item.videoId)?.videoUrl)
            // The JSON string is turned into a ShortPlayInfo by gson, and mode 2 receives it.
            MainActivityCallback(this, 2).invoke(ReelRocketAPP.gson.fromJson(info.toString(), ShortPlayInfo::class.java))
        }
    }
}

/*
 * Drives the rewards screen: it builds its view binding by hand, starts channel collectors that
 * pass sign, auto-sign, login and coin events to handlers, wires two task lists and the check-in
 * button, and forwards TaskViewModel LiveData to SignObserver instances. Tasks reload through
 * viewModel.observeTasks from loadData, swipe refresh and onResume. loadData, initViews and
 * bindListeners read rewardsBinding, so they rely on binding being set first.
 */
package reward2

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.RewardsBinding
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import abtest.AppUtils
import abtest.ScopeHelpers
import app.store.ui.DispatchLambda
import base.BaseFragment
import click.OnClickAdapter
import com.drake.net.utils.scopeNetLife
import com.drake.channel.ChannelScope
import com.tv.reelrocket.R
import kotlinx.coroutines.launch
import app.api.ForwardingObserver
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup

class RewardsFragment : BaseFragment<ViewBinding>(R.layout.fragment_rewards), View.OnClickListener {
    /**
     * Obtained through viewModels(), so it is scoped to this fragment and kept across
     * configuration changes.
     */
    val viewModel: TaskViewModel by viewModels()
    /**
     * Empty until loadData sets it.
     */
    var pageSource: String = ""

    /**
     * Throws if binding is null or not a RewardsBinding, so read it only while the view exists.
     */
    private val rewardsBinding: RewardsBinding
        get() = binding!! as RewardsBinding

    /**
     * Checks each required child in a fixed order; id always holds the view being checked, so the
     * first missing one is named in the exception at the end. layoutSign, tvCoins1 and tvTitle are
     * only checked for presence and are not passed to RewardsBinding.
     */
    override fun createBinding(view: View): ViewBinding {
        var id = R.id.AlreadyCheckIn
        val alreadyCheckIn = ViewBindings.findChildViewById<TextView>(view, id)
        if (alreadyCheckIn != null) {
            id = R.id.btnCheckIn
            val btnCheckIn = ViewBindings.findChildViewById<FrameLayout>(view, id)
            if (btnCheckIn != null) {
                id = R.id.flCheckIn
                val flCheckIn = ViewBindings.findChildViewById<FrameLayout>(view, id)
                if (flCheckIn != null) {
                    id = R.id.layoutSign
                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                        id = R.id.recycler
                        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (recycler != null) {
                            id = R.id.recyclerSign
                            val recyclerSign = ViewBindings.findChildViewById<RecyclerView>(view, id)
                            if (recyclerSign != null) {
                                // The root must itself be the SwipeRefreshLayout; any other root
                                // type throws ClassCastException here instead of the missing-view
                                // error.
                                val swipe = view as SwipeRefreshLayout
                                id = R.id.tvCheckIn
                                val tvCheckIn = ViewBindings.findChildViewById<TextView>(view, id)
                                if (tvCheckIn != null) {
                                    id = R.id.tvCoins
                                    val tvCoins = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (tvCoins != null) {
                                        id = R.id.tvCoins1
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = R.id.tvSignedDays
                                            val tvSignedDays = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (tvSignedDays != null) {
                                                id = R.id.tvTitle
                                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                    return RewardsBinding(
                                                        swipe, alreadyCheckIn, btnCheckIn, flCheckIn, recycler,
                                                        recyclerSign, swipe, tvCheckIn, tvCoins, tvSignedDays
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        // A null arguments bundle or a missing flag both give "rewards_tab"; only an explicit true
        // gives "rewards_page".
        pageSource = if (arguments?.getBoolean("formActivity", false) == true) {
            "rewards_page"
        } else {
            "rewards_tab"
        }
        // Only the page variant logs the show event, and only the tab variant listens for
        // RefreshSign events.
        if (pageSource == "rewards_page") {
            AppUtils.trackAnalyticsEvent(
                AnalyticsEvent.REWARDS_PAGE_SHOW,
                Pair(AnalyticsParam.SHOW, "rewards_page")
            )
        } else {
            // The two SignRefreshHandler instances differ only by the last argument: 0 for
            // RefreshSign, 1 for auto-sign events. Empty tag arrays let each collector accept any
            // tag.
            val refreshHandler = SignRefreshHandler(this, null, 0)
            val tags = emptyArray<String>()
            // Each collector runs in its own ChannelScope tied to ON_DESTROY, so destroying the
            // fragment cancels its loop and, through the collector's finally, its subscription.
            ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch {
                RefreshSignCollector(tags, refreshHandler).run(this)
            }
        }

        val autoSignHandler = SignRefreshHandler(this, null, 1)
        val tags2 = emptyArray<String>()
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch {
            AutoSignEventCollector(tags2, autoSignHandler).run(this)
        }

        // LoginCoinsEventHandler serves login events here with 0 and coin updates in observeData
        // with 1.
        val loginHandler = LoginCoinsEventHandler(this, null, 0)
        val tags3 = emptyArray<String>()
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch {
            LoginEventCollector(tags3, loginHandler).run(this)
        }

        // First task load; swipe refresh repeats the same call.
        viewModel.observeTasks()
        rewardsBinding.swipe.setOnRefreshListener { viewModel.observeTasks() }
    }

    override fun initViews() {
        with(rewardsBinding) {
            // Both lists use TaskItemHandler, set up with 0 for recyclerSign and 3 for recycler.
            recyclerSign.divider { DispatchLambda.SPACING_DIVIDER(this) }
            val signAdapter = TaskItemHandler(this@RewardsFragment, 0)
            recyclerSign.setup(signAdapter)

            val binding = rewardsBinding
            // Check-in clicks reach SignObserver variant 1 through OnClickAdapter.
            val onClickListener = OnClickAdapter(SignObserver(this@RewardsFragment, 1))
            binding.btnCheckIn.setOnClickListener(onClickListener)
            with(rewardsBinding) {
                recycler.setup(TaskItemHandler(this@RewardsFragment, 3))
            }
        }
    }

    override fun observeData() {
        with(viewModel) {
            // The fragment is the lifecycle owner, so updates arrive only while it is active and
            // stop once it is destroyed; each source gets its own ForwardingObserver with 3 around
            // a SignObserver numbered 2 to 5.
            taskResult.observe(this@RewardsFragment, ForwardingObserver(3, SignObserver(this@RewardsFragment, 2)))
            toastMessage.observe(this@RewardsFragment, ForwardingObserver(3, SignObserver(this@RewardsFragment, 3)))
            taskStatus.observe(this@RewardsFragment, ForwardingObserver(3, SignObserver(this@RewardsFragment, 4)))
            taskList.observe(this@RewardsFragment, ForwardingObserver(3, SignObserver(this@RewardsFragment, 5)))
        }
        val coinsHandler = LoginCoinsEventHandler(this, null, 1)
        val tags = emptyArray<String>()
        // Coin updates use a ChannelScope that also ends at ON_DESTROY.
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch {
            CoinUpdateCollector(tags, coinsHandler).run(this)
        }
    }

    override fun bindListeners() {
        val taskViewModel = viewModel
        // The sign list load runs in a scope started from the view model, while reward info below
        // uses a scope created from the fragment.
        taskViewModel.scopeNetLife(block = SignListLoader(taskViewModel, null))
        repeatOnLifecycleScope(this@RewardsFragment) {
            RewardInfoLoader(this@RewardsFragment).load(it)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val INITIAL_VALUE = 0
    }

    /**
     * Reloads tasks on each resume, on top of the loads from loadData and swipe refresh.
     */
    override fun onResume() {
        super.onResume()
        viewModel.observeTasks()
    }
}

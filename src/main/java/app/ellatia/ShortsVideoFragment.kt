/*
 * Hosts the video-tab short play feed: a ViewPager2 inside a StateLayout, backed by the
 * activity-scoped ShortsViewModel. initView shows loading and starts the recommendation load on IO
 * along with the reward info request. The load's outcome is posted to errorEvent, and the
 * observers from initPagerObservers turn errorEvent and pageList into the error state or a filled
 * pager. observeEvents collects next-page events until ON_DESTROY, and mainHandler is cleared when
 * the view is destroyed.
 */
package app.ellatia

import androidx.viewbinding.ViewBindings

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import base.BaseFragment
import com.drake.statelayout.StateLayout
import com.tv.reelrocket.R
import app.binding.PagerStateBinding
import app.home.EventDispatchLambda as ShortsEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.StateRetryListener
import app.api.RecommendCacheTask
import app.api.RewardInfoCoroutine
import app.api.ShortPlayPagerAdapter
import app.home.HomeViewModel as ShortsViewModel
import abtest.AppUtils
import com.drake.net.utils.scopeNetLife
import com.drake.channel.ChannelScope

/**
 * 视频 Tab 短剧流 Fragment。
 */
class ShortsVideoFragment : BaseFragment<ViewBinding>(R.layout.fragment_video) {

    /** 视频 Tab ViewModel（Activity 作用域） */
    val viewModel: ShortsViewModel by activityViewModels()
    /** 主线程 Handler，销毁视图时清空 */
    val mainHandler = Handler(Looper.getMainLooper())

    /** ViewPager2 适配器，短剧与广告占位混排 */
    var pagerAdapter: ShortPlayPagerAdapter? = null

    /**
     * Looks up stateLayout, then viewPager, and id holds the last looked-up id. The exception
     * therefore names the first missing view, for example R.id.viewPager when only the pager is
     * absent.
     */
    override fun bindView(view: View): ViewBinding {
        var id = R.id.stateLayout
        val stateLayout = ViewBindings.findChildViewById(view, id) as StateLayout?
        if (stateLayout != null) {
            id = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById(view, id) as ViewPager2?
            if (viewPager != null) {
                return PagerStateBinding(view as ConstraintLayout, stateLayout, viewPager)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun observeEvents() {
        val handler = ShortsEventHandler(this, null, 3)
        val tags = arrayOf<String>()
        val lifeEvent = Lifecycle.Event.ON_DESTROY
        // The channel collection ends on ON_DESTROY, and an empty tag array is passed through to
        // the collector.
        ChannelScope(this, lifeEvent).launch { videoNextPageCollector(tags, handler) }
    }

    override fun initListeners() {
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.SHORTS_TAB_SHOW, (AnalyticsParam.SHOW to "shorts_tab"), (AnalyticsParam.SOURCE to "icon"))

        // 状态页重试
        (binding as PagerStateBinding).stateLayout.onError(StateRetryListener(this, 8))
    }

    override fun initData() {
        // 监听错误事件与列表数据
        initPagerObservers()
    }

    override fun initView() {
        // 显示加载中状态
        (binding as PagerStateBinding).stateLayout.showLoading()

        // 推荐列表
        val listViewModel = viewModel
        // finally receives the failure or null. A thrown error posts true and the observer shows
        // the error view, while success posts false and shows content.
        listViewModel.scopeNetLife(Dispatchers.IO) { RecommendCacheTask(listViewModel) }.finally { listViewModel.errorEvent.postValue(it != null) }

        // 奖励信息
        val rewardViewModel = viewModel
        rewardViewModel.scopeNetLife { RewardInfoCoroutine(rewardViewModel) }
    }

    override fun onDestroyView() {
        // Drops every callback and message still queued on mainHandler before the view goes away.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val START_INDEX: Int = 0
    }

}

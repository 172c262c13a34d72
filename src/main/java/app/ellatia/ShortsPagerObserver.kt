/*
 * Registers two LiveData observers bound to the fragment. errorEvent switches the state layout
 * between error and content. Each non-empty pageList emission builds a fresh pager adapter from
 * the list, with some items swapped for NativeAd placeholders.
 */
package app.ellatia

import com.tv.reelrocket.data.model.NativeAd
import app.binding.PagerStateBinding
import app.api.ShortPlayPagerAdapter

/**
 * 视频 Tab 的 Observer：errorEvent / pageList。
 */
internal fun ShortsVideoFragment.initPagerObservers() {
    // 错误事件
    viewModel.errorEvent.observe(this) { shouldRetry ->
        if (shouldRetry) {
            (binding as PagerStateBinding).stateLayout.showError()
        } else {
            (binding as PagerStateBinding).stateLayout.showContent()
        }
    }

    // 视频列表数据
    viewModel.pageList.observe(this) { dramas ->
        (binding as PagerStateBinding).stateLayout.showContent()
        // A null or empty list shows content but keeps the old adapter.
        if (!dramas.isNullOrEmpty()) {
            // 下标 2 以及大于 3 且为 3 的倍数的位置以广告占位替换
            val dramasWithAd = arrayListOf<Any?>()
            // Items are replaced, not inserted, so the length stays the same. For 7 dramas,
            // indexes 2 and 6 become ads, giving d0, d1, ad, d3, d4, d5, ad, and index 3 stays a
            // drama.
            dramas.forEachIndexed { index, data ->
                if (index == 0) {
                    dramasWithAd.add(data)
                } else if (index == 2) {
                    dramasWithAd.add(NativeAd())
                } else if (index > 3 && index % 3 == 0) {
                    dramasWithAd.add(NativeAd())
                } else {
                    dramasWithAd.add(data)
                }
            }
            // Each emission creates a new adapter rather than updating the old one.
            pagerAdapter = ShortPlayPagerAdapter(dramasWithAd, childFragmentManager, lifecycle)
            (binding as PagerStateBinding).viewPager.offscreenPageLimit = 2
            (binding as PagerStateBinding).viewPager.adapter = pagerAdapter
        }
    }
}

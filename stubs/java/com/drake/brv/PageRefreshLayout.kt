// Stand-in for drake BRV (com.drake.brv) written for this app: only the members the app calls, built on
// SmartRefreshLayout, with a StateLayout around the refresh content for the loading, empty and error pages.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.drake.statelayout.StateLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SmartRefreshLayout(context, attrs), OnRefreshLoadMoreListener {

    companion object {
        /** The first page's index. */
        @JvmStatic var startIndex = 1
    }

    /** The page to load: startIndex on refresh, one more on each load more. */
    var index = startIndex

    /** Whether the content shows in a StateLayout (set before the layout is inflated). */
    var stateEnabled = true

    /** The StateLayout wrapped around the refresh content, once inflated. */
    var stateLayout: StateLayout? = null
        private set

    /** True once a load succeeded; later errors then keep the content instead of the error page. */
    var loaded = false

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var onEmpty: (View.(Any?) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        val content = mRefreshContent?.view
        if (stateEnabled && content != null && content !is StateLayout) {
            val state = StateLayout(context)
            val params = content.layoutParams
            setRefreshContent(state) // takes the content out of this layout
            if (params != null) state.addView(content, params.width, params.height) else state.addView(content)
            state.onRefresh { refresh() }
            onEmpty?.let { state.onEmpty(it) }
            stateLayout = state
        }
        setOnRefreshLoadMoreListener(this)
    }

    /** Runs on pull to refresh, on [showLoading] and on load more. */
    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    /** Runs each time the empty page is shown, with that page as receiver. */
    fun onEmpty(block: View.(Any?) -> Unit): PageRefreshLayout {
        onEmpty = block
        stateLayout?.onEmpty(block)
        return this
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = refresh()

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        index += 1
        onRefresh?.invoke(this)
    }

    /** Reloads from the first page without the pull animation. */
    fun refresh() {
        index = startIndex
        onRefresh?.invoke(this)
    }

    /** Shows the loading page (when there is a StateLayout) and, with [refresh], reloads. */
    @JvmOverloads
    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        val state = stateLayout
        if (stateEnabled && state != null) state.showLoading(tag, refresh = refresh)
        else if (refresh) autoRefresh()
    }

    @JvmOverloads
    fun showContent(hasMore: Boolean = true, tag: Any? = null) {
        if (stateEnabled) stateLayout?.showContent(tag)
        finish(true, hasMore)
    }

    @JvmOverloads
    fun showEmpty(tag: Any? = null) {
        if (stateEnabled) stateLayout?.showEmpty(tag)
        finish(true, false)
    }

    /** Shows the error page unless a load already succeeded (or [force]), and ends refresh/load more. */
    @JvmOverloads
    fun showError(tag: Any? = null, force: Boolean = false) {
        if (stateEnabled && (force || !loaded)) stateLayout?.showError(tag)
        finish(false)
    }

    /** Ends the running refresh or load more; without [hasMore] the footer shows there is no more. */
    @JvmOverloads
    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        if (success) loaded = true
        if (state == RefreshState.Loading) {
            if (hasMore) finishLoadMore(success) else finishLoadMoreWithNoMoreData()
        } else {
            if (hasMore) finishRefresh(success) else finishRefreshWithNoMoreData()
        }
    }
}

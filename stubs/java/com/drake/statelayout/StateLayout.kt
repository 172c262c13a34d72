// Stand-in for drake StateLayout (com.drake.statelayout) written for this app: only the members the
// app calls, done on Android's FrameLayout. The state views are inflated from StateConfig's layouts.
package com.drake.statelayout

import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import app.ui.common.DebounceClickListener
import app.ui.common.StatusInfo
import java.util.concurrent.TimeUnit

/** The page a [StateLayout] shows. */
enum class Status { LOADING, EMPTY, ERROR, CONTENT }

/** Global state page layouts, used by every [StateLayout]. */
object StateConfig {
    @JvmStatic var emptyLayout: Int = View.NO_ID
    @JvmStatic var errorLayout: Int = View.NO_ID
    @JvmStatic var loadingLayout: Int = View.NO_ID
}

/**
 * Shows either its own children (the content) or one of the loading, empty and error pages, which
 * are inflated on first use and kept as children.
 */
class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val statePages = LinkedHashMap<Status, StatusInfo>()
    private var onRefresh: (StateLayout.(Any?) -> Unit)? = null
    private var onEmpty: (View.(Any?) -> Unit)? = null
    private var onError: (View.(Any?) -> Unit)? = null
    private var retryIds: IntArray? = null

    /** The page shown now. */
    var status: Status = Status.CONTENT
        private set

    /** Clicks on the retry views closer together than this many milliseconds are dropped. */
    var clickThrottle: Long = 500

    /** Runs when loading is shown with refresh, and after a click on a retry view. */
    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout = apply { onRefresh = block }

    /** Runs each time the empty page is shown, with that page as receiver. */
    fun onEmpty(block: View.(tag: Any?) -> Unit): StateLayout = apply { onEmpty = block }

    /** Runs each time the error page is shown, with that page as receiver. */
    fun onError(block: View.(tag: Any?) -> Unit): StateLayout = apply { onError = block }

    /** Views of the empty and error pages that reload (show loading) when clicked. */
    fun setRetryIds(@IdRes vararg ids: Int): StateLayout = apply { retryIds = ids }

    /** Shows the loading page unless [silent], then calls onRefresh if [refresh]. */
    @JvmOverloads
    fun showLoading(tag: Any? = null, silent: Boolean = false, refresh: Boolean = true) {
        if (!silent) show(Status.LOADING, tag)
        if (refresh) runMain { onRefresh?.invoke(this, tag) }
    }

    @JvmOverloads
    fun showEmpty(tag: Any? = null) = show(Status.EMPTY, tag)

    @JvmOverloads
    fun showError(tag: Any? = null) = show(Status.ERROR, tag)

    @JvmOverloads
    fun showContent(tag: Any? = null) = show(Status.CONTENT, tag)

    private fun runMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else post(block)
    }

    private fun show(status: Status, tag: Any?) = runMain {
        val page = if (status == Status.CONTENT) null else page(status, tag)
        val pages = statePages.values.map { it.view }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val visible = if (page == null) child !in pages else child === page
            child.visibility = if (visible) View.VISIBLE else View.GONE
        }
        this.status = status
        if (status == Status.EMPTY && page != null) onEmpty?.invoke(page, tag)
        if (status == Status.ERROR && page != null) onError?.invoke(page, tag)
    }

    /** The page for [status], inflated and wired to retry the first time it is needed. */
    private fun page(status: Status, tag: Any?): View {
        statePages[status]?.let {
            it.tag = tag
            return it.view
        }
        // Only the global StateConfig layouts are read here; drake's StateLayout also has its own
        // emptyLayout, errorLayout and loadingLayout, each of which overrides StateConfig when
        // set.
        val layout = when (status) {
            Status.LOADING -> StateConfig.loadingLayout
            Status.EMPTY -> StateConfig.emptyLayout
            else -> StateConfig.errorLayout
        }
        if (layout == View.NO_ID) throw Resources.NotFoundException("No $status layout is set in StateConfig")
        val view = LayoutInflater.from(context).inflate(layout, this, false)
        addView(view)
        if (status != Status.LOADING) {
            retryIds?.forEach { id ->
                view.findViewById<View>(id)?.setOnClickListener(
                    DebounceClickListener(clickThrottle, TimeUnit.MILLISECONDS) { showLoading(statePages[status]?.tag) }
                )
            }
        }
        statePages[status] = StatusInfo(view, tag)
        return view
    }
}

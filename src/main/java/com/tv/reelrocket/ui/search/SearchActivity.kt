/*
 * Drives the search page. The layout's views are bound, SearchViewModel is asked to load, and five
 * LiveData streams (results, more results, suggestions, hot searches and load state) are forwarded
 * to SearchSuggestionUpdater instances. The back button, the clear button, taps on the page and
 * list drags are wired to their handlers. Text changes reach TextChangeWatcher. Leaving the page
 * plays a fade transition on every API level.
 */
package com.tv.reelrocket.ui.search

import androidx.viewbinding.ViewBindings

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.os.Build
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import app.stats.EllatiaViewModel
import app.api.ActivityCreationExtrasProvider
import app.api.ActivityFactoryProvider
import app.api.ForwardingObserver
import app.binding.SearchBinding
import com.drake.brv.utils.setup
import app.ui.search.SearchClickListener
import app.ui.search.SearchSetupAction
import app.ui.search.SearchSuggestionUpdater
import app.ui.search.SearchViewModel
import click.ClickWrapper
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.base.BaseActivity
import kotlin.Pair as Pair2
import feedback.TextChangeWatcher
import reward.TaskRunnable
import androidx.viewbinding.ViewBinding
import abtest.AppUtils.trackAnalyticsEvent

class SearchActivity : BaseActivity<SearchBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The views are checked in order, and id keeps the last one looked up, so the exception names
     * the first missing view. The root ConstraintLayout is passed twice, as both the root and the
     * container.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_search, null, false)
        val layout = view as ConstraintLayout
        var id = R.id.editText
        val editText = ViewBindings.findChildViewById(view, id) as EditText?
        if (editText != null) {
            id = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById(view, id) as ImageView?
            if (ivBack != null) {
                id = R.id.ivClear
                val ivClear = ViewBindings.findChildViewById(view, id) as ImageView?
                if (ivClear != null) {
                    id = R.id.recycler
                    val recycler = ViewBindings.findChildViewById(view, id) as RecyclerView?
                    if (recycler != null) {
                        return SearchBinding(layout, layout, editText, ivBack, ivClear, recycler)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initListeners() {
        // Loading starts before the field's runnable is posted. View.post queues it to run later
        // on the UI thread, once the field is attached.
        viewModel.loadData(2)
        binding.editText.post(TaskRunnable(this, 2))
    }

    override fun initData() {
        // Each stream is observed with this activity as lifecycle owner, so updates arrive only
        // while it is at least started and stop when it is destroyed. Each stream gets its own
        // SearchSuggestionUpdater index.
        viewModel.searchResults.observe(this, ForwardingObserver(4, SearchSuggestionUpdater(this, 0)))
        viewModel.moreResults.observe(this, ForwardingObserver(4, SearchSuggestionUpdater(this, 1)))
        viewModel.suggestions.observe(this, ForwardingObserver(4, SearchSuggestionUpdater(this, 2)))
        viewModel.hotSearches.observe(this, ForwardingObserver(4, SearchSuggestionUpdater(this, 3)))
        viewModel.loadState.observe(this, ForwardingObserver(4, SearchSuggestionUpdater(this, 4)))

        // Watch changes of the search text
        binding.editText.addTextChangedListener(TextChangeWatcher(
            this,
            1
        ))
    }

    override fun initView() {
        // Analytics Event
        trackAnalyticsEvent(AnalyticsEvent.SEARCH_PAGE_SHOW, Pair2(AnalyticsParam.SHOW, "search_page"))

        binding.ivBack.setOnClickListener(SearchClickListener(this, 0))
        binding.ivClear.setOnClickListener(ClickWrapper(SearchSuggestionUpdater(this, 5)))
        binding.container.setOnClickListener(SearchClickListener(this, 1))

        // BRV's setup builds the list's adapter and hands it, together with the RecyclerView, to
        // SearchSetupAction.
        binding.recycler.setup { SearchSetupAction(this@SearchActivity, 1)(this, it) }
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Dragging the list puts the keyboard away, as a tap on the page does.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) EllatiaViewModel.handleClick(this@SearchActivity)
            }
        })
    }

    /**
     * Created on first access and kept in the activity's ViewModelStore, so it survives
     * configuration changes. The first provider supplies the store, the second the factory, and
     * the last the creation extras.
     */
    val viewModel: SearchViewModel by ViewModelLazy(
        SearchViewModel::class,
        ActivityFactoryProvider(this, 5),
        ActivityFactoryProvider(this, 4),
        ActivityCreationExtrasProvider(this, 2)
    )

    // Animation
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // The transition must follow super.onBackPressed(), which finishes the activity. From API
        // 34 the close transition goes through overrideActivityTransition; below that, the
        // deprecated per-call override is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                R.anim.page_fade_in,
                R.anim.page_fade_out
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out)
        }
    }
}

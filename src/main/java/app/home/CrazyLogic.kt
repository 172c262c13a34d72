/*
 * Glue between HomeFragment and the home helpers: each method forwards to a lambda, collector or
 * view-model call, usually building the helper from the fragment and a kind number.
 * setupHomeAdapter must run once the fragment's view exists, since it registers observers on
 * viewLifecycleOwner; getIndexList then fills the LiveData those observers react to. The
 * float-play and refresh collectors suspend in the caller's coroutine and react to bus events.
 */
package app.home

import abtest.AppUtils
import androidx.lifecycle.Observer
import app.binding.PreviewItemBinding
import app.binding.PreviewMoreBinding
import app.binding.SubRecyclerAltBinding
import app.binding.SubRecyclerBinding
import app.binding.VideoEpisodeBinding
import app.session2.handleShowFloatPlay
import com.drake.brv.BindingAdapter
import com.drake.statelayout.StateLayout
import com.drake.statelayout.Status
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.ShowFloatPlay
import kotlinx.coroutines.coroutineScope

/**
 * The Home tab's actions, as HomeFragment calls them, joined to the home helpers of this version:
 * the list (HomeItemLambda, BindingAction), the loader (homeReq), search (SearchClickLambda), the
 * gift (HomeViewModel.handleClick), the continue-watching bar (UiEventHandler.handleShowFloatPlay,
 * VideoClickListener) and the record refresh (RefreshHomeCollector, EventDispatchLambda kind 0).
 * This version has no mini player and no paging on the home list.
 */
object CrazyLogic {
    /** The home list starts no drama by itself. */
    var showHomeVideo = false
    /** The gift icon shows when no gift is left (it then leads to the Rewards tab). */
    var isRewardDialogImgAcquired = true
    var isMiniPlayerClosed = false
    var isMainTabOnHome = true
    var isApplicationInForeground = true
    var scrollTop = false
    var indexShort = 1

    /** The home list: its item types, the list observers and the check-in of today's sign row. */
    fun setupHomeAdapter(adapter: BindingAdapter, fragment: HomeFragment) {
        // The adapter's item types are set up before any observer is registered, so every list an
        // observer delivers lands on a configured adapter.
        HomeItemLambda(fragment, 6)(adapter, fragment.binding.recycler)
        val vm = fragment.viewModel
        // Observers use the view's lifecycle owner: they are dropped when the view is destroyed,
        // and a recreated view registers fresh ones instead of stacking on the old.
        val owner = fragment.viewLifecycleOwner
        // Each LiveData goes to its own BindingAction kind (items 6, record 9, refresh 5, sign
        // list 10), and a new action object is built per delivery.
        vm.itemsData.observe(owner, Observer { BindingAction(fragment, 6)(it) })
        vm.recordData.observe(owner, Observer { BindingAction(fragment, 9)(it) })
        vm.refresh.observe(owner, Observer { BindingAction(fragment, 5)(it) })
        vm.signList.observe(owner, Observer { BindingAction(fragment, 10)(it) })
    }

    /** Home content (banner, record, categories), then the gift info and the sign list. */
    suspend fun getIndexList(vm: HomeViewModel) = coroutineScope {
        // Cleared first so the sections homeReq builds replace, rather than follow, those of the
        // previous load.
        vm.items.clear()
        homeReq(vm)
        // loadRewardAndSign is a member extension of CoroutineScope, so with(vm) supplies the view
        // model while the coroutineScope's this is the receiver; it runs only after homeReq
        // returns, and a throw there skips it.
        with(vm) { loadRewardAndSign() }
    }

    fun handleSearchClick(fragment: HomeFragment, vm: HomeViewModel) = SearchClickLambda(fragment)(fragment.binding.searchBg)

    fun handleGetBigCoin(fragment: HomeFragment, vm: HomeViewModel) = BindingAction(fragment, 3)(fragment.binding.btnGift)

    /** The bar's text acts as the bar. */
    fun handleGiftClick(fragment: HomeFragment, vm: HomeViewModel) = fragment.binding.floatPlayBg.performClick()

    /**
     * The gift button; the state layout's refresh hook (while it shows loading: loadData loads) and
     * a finished load do nothing here.
     */
    fun handlePlayBtnOnClick(fragment: HomeFragment, vm: HomeViewModel, item: ShortPlayInfo?, status: Int, stateLayout: StateLayout, list: List<ShortPlayInfo>) {
        // Only the state layout's status is checked; item, the status argument and list are not
        // read.
        if (stateLayout.status == Status.LOADING) return
        BindingAction(fragment, 4)(fragment.binding.btnGiftNow)
    }

    /** Continue-watching bar: filled by ShowFloatPlay("homepage"), a tap opens the drama. */
    suspend fun handleFloatPlayOnClick(fragment: HomeFragment, block: (ShowFloatPlay) -> Unit) = coroutineScope {
        // handleShowFloatPlay runs for every event; the listener and block only for tag
        // "homepage", and each such event replaces the bar's click listener with a new
        // VideoClickListener.
        ShowFloatPlayCollector { _, e ->
            handleShowFloatPlay(fragment, e as ShowFloatPlay)
            if (e.tag == "homepage") {
                fragment.binding.floatPlayBg.setOnClickListener(VideoClickListener(fragment, 0))
                block(e)
            }
        }.collect(this)
    }

    fun triggerMsgHandler(index: Int) {}

    /** Opens the drama's detail (the bar's own tap goes through VideoClickListener). */
    fun startMiniPlayerPlayback(fragment: HomeFragment, bean: ShortPlayInfo, fromUser: Boolean) {
        // The video URL falls back to an empty string, so the extra is always a String even when
        // the bean has none.
        AppUtils.launchShortPlayDetailFromFragment(
            fragment,
            "SHORT_PLAY_ID" to bean.id,
            "SHORT_PLAY_COVER" to bean.coverImage,
            "SHORT_PLAY_SDK_TYPE" to bean.sdkType,
            "open_Source" to "homepage",
            "YOUTUBE_URL" to (bean.videoUrl ?: "")
        )
    }

    fun removeShortPlayBean() {}

    fun displayEpisodeStatusIcon(fragment: HomeFragment, sortNum: Int, freeSet: Int, viewPower: Boolean, subscribePower: Boolean) {
        // Selected when either flag is true; sortNum and freeSet are not read. Example: viewPower
        // false, subscribePower true gives selected.
        fragment.binding.floatPlayRightPlay.isSelected = viewPower || subscribePower
    }

    fun incrementIndexShort() {
        // Starts at 1 and grows by one per call with no upper bound.
        indexShort++
    }

    /** The home list is loaded whole by homeReq: there is no next page. */
    fun getShortPlayList(fragment: HomeFragment) {}
}

/** Runs [block] for every RefreshHomeRecord after the record row is reloaded (EventDispatchLambda 0). */
object RefreshConditionManager {
    suspend fun handleRefreshHome(fragment: HomeFragment, block: () -> Unit) = coroutineScope {
        // A throw in EventDispatchLambda propagates before block runs.
        RefreshHomeCollector(emptyArray()) { e ->
            EventDispatchLambda(fragment, 0)(this, e)
            block()
        }(this)
    }
}

// The fields HomeFragment reads on its drama beans (ShortPlayInfo).
val ShortPlayInfo.shortPlayName get() = title
val ShortPlayInfo.shortPlayCover get() = coverImage
val ShortPlayInfo.shortPlaySortNum get() = current
val ShortPlayInfo.shortPlayFreeSet get() = freeEpisodes
/**
 * True while the current episode is within the free range: current 3 with freeEpisodes 5 is true,
 * current 6 is false.
 */
val ShortPlayInfo.viewPower get() = current <= freeEpisodes
val ShortPlayInfo.subscribePower get() = collect == 1
val ShortPlayInfo.status get() = progressState
/**
 * Reads true only for collect == 1; the setter writes 1 or 0, so any other stored value reads as
 * not subscribed.
 */
var ShortPlayInfo.isSubscribed
    get() = collect == 1
    set(value) { collect = if (value) 1 else 0 }

// Field names the home binders use on the item bindings.
val PreviewItemBinding.ivPreview get() = preview
val PreviewMoreBinding.ivPreview get() = preview
val PreviewMoreBinding.ivPreviewForeground get() = previewForeground
val PreviewMoreBinding.tvMore get() = more
val PreviewMoreBinding.ivPlay get() = play
val SubRecyclerBinding.recyclerSub get() = recycler
val SubRecyclerAltBinding.recyclerSub get() = recycler
val VideoEpisodeBinding.ivVideoImage get() = image
val VideoEpisodeBinding.tvEp get() = episode

/** The fragments' binding under its other spelling. */
val base.BaseFragment<*>.viewBinding get() = binding

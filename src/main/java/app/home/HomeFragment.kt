/*
 * Builds the home screen: it binds the layout's views, routes clicks and scrolling to CrazyLogic,
 * and renders HomeViewModel LiveData for the home list, last played item, reward info,
 * recommendations and refresh flag. loadData shows the loading state, fetches the index list on IO
 * and finally posts refresh=false. The view model's getHome flag gates autoplay: the recommendList
 * observer sets it true before starting the mini player, while lastPlayed updates and home-refresh
 * events set it back to false. Two ChannelScope listeners stay active until ON_DESTROY.
 */
package app.home

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.statelayout.StateLayout
import com.tv.reelrocket.R
import databinding.FragmentHomeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import viewext.addClickListener
import com.drake.net.utils.scopeNetLife
import com.drake.channel.ChannelScope

class HomeFragment : BaseFragment<FragmentHomeBinding>(R.layout.fragment_home) {
    val viewModel: HomeViewModel by viewModels()

    companion object {

        // Index into recommendList used by the play actions; it must stay 0 to match the getOrNull(0)
        // toggle in the btnGiftNow handler.
        val defaultIndex = 0
    }

    // Looks up every required view of the layout and fails with the missing view's resource name.
    override fun initBinding(view: View): FragmentHomeBinding {
        // id is reassigned before every lookup, so when a lookup returns null, id still holds that
        // view's resource id for the error message below. For example, a missing floatPlayImage
        // reports floatPlayImage even though the earlier views were found.
        var id = R.id.btnGift
        val btnGift = ViewBindings.findChildViewById(view, id) as ImageView?
        if (btnGift != null) {
            id = R.id.btnGiftNow
            val btnGiftNow = ViewBindings.findChildViewById(view, id) as TextView?
            if (btnGiftNow != null) {
                id = R.id.floatPlayBg
                val floatPlayBg: View? = ViewBindings.findChildViewById(view, id)
                if (floatPlayBg != null) {
                    id = R.id.floatPlayDes
                    val floatPlayDes = ViewBindings.findChildViewById(view, id) as TextView?
                    if (floatPlayDes != null) {
                        id = R.id.floatPlayImage
                        val floatPlayImage = ViewBindings.findChildViewById(view, id) as ImageView?
                        if (floatPlayImage != null) {
                            id = R.id.floatPlayRightPlay
                            val floatPlayRightPlay = ViewBindings.findChildViewById(view, id) as ImageView?
                            if (floatPlayRightPlay != null) {
                                id = R.id.floatPlayTitle
                                val floatPlayTitle = ViewBindings.findChildViewById(view, id) as TextView?
                                if (floatPlayTitle != null) {
                                    id = R.id.ivSearch
                                    // ivSearch and logoName must exist, but they are only
                                    // null-checked and are not passed into the binding.
                                    if ((ViewBindings.findChildViewById(view, id) as ImageView?) != null) {
                                        id = R.id.logoName
                                        if ((ViewBindings.findChildViewById(view, id) as ImageView?) != null) {
                                            id = R.id.recycler
                                            val recycler = ViewBindings.findChildViewById(view, id) as RecyclerView?
                                            if (recycler != null) {
                                                id = R.id.searchBg
                                                val searchBg: View? = ViewBindings.findChildViewById(view, id)
                                                if (searchBg != null) {
                                                    id = R.id.stateLayout
                                                    val stateLayout = ViewBindings.findChildViewById(view, id) as StateLayout?
                                                    if (stateLayout != null) {
                                                        // The root view is cast to ConstraintLayout, so a
                                                        // layout with any other root type throws
                                                        // ClassCastException here.
                                                        return FragmentHomeBinding(
                                                            view as ConstraintLayout, btnGift, btnGiftNow,
                                                            floatPlayBg, floatPlayDes, floatPlayImage,
                                                            floatPlayRightPlay, floatPlayTitle, recycler,
                                                            searchBg, stateLayout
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
        }
        // This point is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initParams() {}

    override fun initViews() {
        binding!!.floatPlayDes.setOnClickListener { CrazyLogic.handleGiftClick(this, viewModel) }

        binding!!.recycler.setup {
            CrazyLogic.setupHomeAdapter(this, this@HomeFragment)
        }.models = viewModel.homeList.value
        addClickListener(binding!!.searchBg) { view -> CrazyLogic.handleSearchClick(this, viewModel) }
        addClickListener(binding!!.btnGift) { view -> CrazyLogic.handleGetBigCoin(this, viewModel) }
        addClickListener(binding!!.btnGiftNow) {
            val newList = viewModel.recommendList.value
            // The flip mutates the bean inside the LiveData's list in place, so the bean passed
            // below already carries the toggled flag. No new value is posted, so recommendList
            // observers are not notified.
            newList?.getOrNull(0)?.let { it.isSubscribed = !it.isSubscribed }
            // With a null or empty list, the bean is null, the status falls back to -1 and an
            // empty ArrayList is passed.
            CrazyLogic.handlePlayBtnOnClick(
                this,
                viewModel,
                newList?.getOrNull(defaultIndex),
                newList?.getOrNull(defaultIndex)?.status ?: (-1),
                binding!!.stateLayout,
                newList?.let { it } ?: arrayListOf()
            )
        }
        binding!!.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // findFirstCompletelyVisibleItemPosition returns 0 while the top item is fully
                // shown and -1 when no item is fully visible. Requiring first > 0 keeps a list
                // that fits on screen from paging.
                val first = (binding!!.recycler.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // canScrollVertically(1) is false at the bottom edge. The next page is requested
                // on every scroll callback that meets both conditions.
                if (!recyclerView.canScrollVertically(1) && first > 0) {
                    // Paging runs in viewModelScope on IO: the index is incremented before the
                    // list for that index is fetched.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        CrazyLogic.incrementIndexShort()
                        CrazyLogic.getShortPlayList(this@HomeFragment)
                    }
                }

            }
        })
        // Inside onRefresh, this is the StateLayout itself, so the retry runs the same play
        // handler as btnGiftNow without toggling isSubscribed.
        binding!!.stateLayout.onRefresh {
            val newList = viewModel.recommendList.value
            CrazyLogic.handlePlayBtnOnClick(
                this@HomeFragment,
                viewModel,
                newList?.getOrNull(defaultIndex),
                newList?.getOrNull(defaultIndex)?.status ?: (-1),
                this,
                newList?.let { it } ?: arrayListOf()
            )
        }
    }

    override fun observeData() {
        viewModel.floatPlayVisible.observe(this) { visible ->
            binding!!.floatPlayBg.isVisible = visible
        }
        viewModel.homeList.observe(this) {
            // Empty emissions are ignored, so a blank result leaves the items already shown in
            // place.
            if (it.isNotEmpty()) {
                binding!!.recycler.models = viewModel.homeList.value
            }
        }
        viewModel.lastPlayed.observe(this) { bean ->
            viewModel.getHome.value = false
            bean?.let { bean ->
                binding!!.floatPlayTitle.text = "${getString(R.string.continue_watching)}：${bean.shortPlayName} ${getString(R.string.et)}"
                binding!!.floatPlayDes.text =
                    "${getString(R.string.et_positive)}${bean.shortPlaySortNum}${getString(R.string.et_epi)}"
                CrazyLogic.displayEpisodeStatusIcon(
                    this,
                    bean.shortPlaySortNum,
                    bean.shortPlayFreeSet,
                    bean.viewPower,
                    bean.subscribePower
                )
                // The cover URL stored in the ImageView tag is compared first, so Glide reloads
                // only when the cover changes. This avoids re-running the placeholder and
                // transform for the same image.
                if (bean.shortPlayCover != binding!!.floatPlayImage.tag) {
                    Glide.with(requireContext()).load(bean.shortPlayCover)
                        .placeholder(R.mipmap.shape_playing_bg)
                        .error(R.mipmap.shape_playing_bg)
                        .transform(CenterCrop(), RoundedCorners(10))
                        .into(binding!!.floatPlayImage)
                }
                viewModel.floatPlayImageTag = bean.shortPlayCover
                binding!!.floatPlayImage.tag = viewModel.floatPlayImageTag
                // The listener is registered again on each emission, so a tap always plays the
                // most recent bean.
                addClickListener(binding!!.floatPlayBg) {
                    CrazyLogic.startMiniPlayerPlayback(this@HomeFragment, bean, true)
                }
            }
        }
        viewModel.rewardInfo.observe(this) {
            it?.let { bean ->
                if (bean.rewardTimes > 0) {
                    binding!!.btnGiftNow.text = "${getString(R.string.coin_dialog_hint)} ${bean.point}"
                    binding!!.btnGift.isVisible = false
                } else {
                    binding!!.btnGiftNow.text = getString(R.string.no_times_to_reward)
                    binding!!.btnGift.isVisible = CrazyLogic.isRewardDialogImgAcquired
                }
            }
        }
        viewModel.recommendList.observe(this) { data ->
            if (CrazyLogic.showHomeVideo && data.isNotEmpty() && data[0].status == 0 && viewModel.getHome.value != true) {
                viewModel.getHome.value = true
                CrazyLogic.startMiniPlayerPlayback(this, data[0], false)
            }
        }
        // This scope is cancelled at ON_DESTROY, so the collector stops with the fragment.
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch {
            CrazyLogic.handleFloatPlayOnClick(this@HomeFragment) { show ->
                binding!!.btnGift.isVisible = CrazyLogic.isRewardDialogImgAcquired
                // The index is 1 only when the mini player is closed, the main tab is on home and
                // the app is in the foreground; every other case yields 0. The 1 branch sets
                // floatPlayVisible to false and then true, so the observer above receives both
                // values, and the recycler's padding is cleared.
                val index = if (CrazyLogic.isMiniPlayerClosed && CrazyLogic.isMainTabOnHome && CrazyLogic.isApplicationInForeground) {
                    viewModel.floatPlayVisible.value = false
                    binding!!.floatPlayBg.isVisible = true
                    binding!!.recycler.setPadding(0, 0, 0, 0)
                    viewModel.floatPlayVisible.value = true
                    1
                } else {
                    viewModel.floatPlayVisible.value = true
                    0
                }
                CrazyLogic.triggerMsgHandler(index)
            }
        }
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch {
            // Each home-refresh event resets getHome, which allows the first recommended item to
            // autoplay again.
            RefreshConditionManager.handleRefreshHome(this@HomeFragment) { viewModel.getHome.value = false }
        }
        viewModel.refresh.observe(this) { refresh ->
            if (refresh) {
                CrazyLogic.removeShortPlayBean()
                CrazyLogic.handlePlayBtnOnClick(
                    this,
                    viewModel,
                    viewModel.recommendList.value?.getOrNull(0),
                    viewModel.lastPlayed.value?.status ?: (-1),
                    binding!!.stateLayout,
                    viewModel.recommendList.value?.let { it } ?: arrayListOf()
                )
            }
        }
    }

    override fun loadData() {
        // The loading state stays on screen until code outside this method changes the
        // StateLayout.
        binding!!.stateLayout.showLoading()
        val vm = viewModel
        // The request is tied to the view model's lifecycle and runs on IO. scrollTop is cleared
        // only after getIndexList returns without throwing.
        vm.scopeNetLife(Dispatchers.IO) {
            CrazyLogic.getIndexList(vm)
            if (CrazyLogic.scrollTop) {
                CrazyLogic.scrollTop = false
            }
        }.finally { vm.refresh.postValue(false) }
    }
}

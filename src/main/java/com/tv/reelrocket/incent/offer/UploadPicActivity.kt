/*
 * Lets the user pick media with PictureSelector, shows the picks in a four-column grid and stops
 * any batch that has an item over 5 MB. Saved preferences set the selection limit, the tip text
 * and, when the stored status is 3, a read-only prefill of earlier image URLs. Results arrive
 * three ways (onActivityResult, the launcher registered in onCreate, and the onSelectFinish
 * fragment callback), and all of them go through processSelectedMedia. That method replaces the
 * adapter's list on the main thread. The view model's imageUrls and status are observed through
 * UploadObserver with indices 0 and 1.
 */
package com.tv.reelrocket.incent.offer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings

import uploader.UploadHelper

import com.luck.picture.lib.basic.IBridgePictureBehavior
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.tv.reelrocket.R
import com.tv.reelrocket.incent.adapter.FullyGridLayoutManager
import com.tv.reelrocket.incent.pop.PicToBigPop
import com.tv.reelrocket.ui.base.BaseActivity

import databinding.UploadDocBinding

import imageadapter.UploadImageAdapter

import uploadpic.ClickListener
import uploadpic.ItemClickListener
import spec.PrefSpec
import uploadpic.UploadObserver
import uploadpic.ViewModelFactory

import viewmodel.UploadViewModel

import app.api.ForwardingObserver as ObserverWrapper

import event.EventParam as EventKey
import event.EventName as PageEvent

import delegate.PrefDelegate

import tracker.BuryingPointManager as EventTracker
import tracking.UploadHelperHolder

import logging.AppLogger as Logger

/**
 * Implementing IBridgePictureBehavior is what lets the selector fragment hand its result to
 * onSelectFinish.
 */
class UploadPicActivity : BaseActivity<UploadDocBinding>(), IBridgePictureBehavior {
    /**
     * Builds the binding by hand. flTips, imageView5, textView4 and title are only checked for
     * presence, while five views are kept in the binding.
     */
    override fun createBinding(): UploadDocBinding {
        val view = layoutInflater.inflate(R.layout.activity_upload_doc, null, false)
        // Every required child view is checked; the id of the first missing one is reported
        var id = R.id.flTips
        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
            id = R.id.imageView5
            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                id = R.id.ivBack
                val ivBack = ViewBindings.findChildViewById<ImageView>(view, id)
                if (ivBack != null) {
                    id = R.id.ivSubmit
                    val ivSubmit = ViewBindings.findChildViewById<TextView>(view, id)
                    if (ivSubmit != null) {
                        id = R.id.recycler
                        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (recycler != null) {
                            id = R.id.textView4
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.title
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.upload_tips
                                    val uploadTips = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (uploadTips != null) {
                                        return UploadDocBinding(
                                            view as ConstraintLayout,
                                            ivBack,
                                            ivSubmit,
                                            recycler,
                                            uploadTips
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, so if recycler is absent the message names the
        // recycler resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Stays null until initView creates it, which is why the later code uses null checks and !!.
     */
    var adapter: UploadImageAdapter? = null
    /**
     * Assigned in onCreate; its callback forwards only RESULT_OK results and drops every other
     * result silently.
     */
    private var selectLauncher: ActivityResultLauncher<Intent>? = null
    private val tempList = arrayListOf<Any>()
    /**
     * Created lazily through ViewModelFactory on first access.
     */
    val viewModel: UploadViewModel by viewModels(factoryProducer = ViewModelFactory(this))

    var uploadHelper: UploadHelper? = null

    private val pickMode = 1
    private val previewMode = 2
    /**
     * Handed to the adapter in initView and refilled from saved state in onCreate.
     */
    val selectedMedia = arrayListOf<LocalMedia>()

    /**
     * Read through PrefDelegate from "upload_image_size" with default 0; it becomes the adapter's
     * selectMax and fills the fallback tip text.
     */
    private val maxSelectNum: Int by PrefDelegate(PrefSpec("upload_image_size", 0, 8))
    /**
     * Defaults to an empty list and is only read when stepStatus equals 3.
     */
    private val pendingImageUrl: List<String> by PrefDelegate(
        PrefSpec(
            "upload_image_urls", ArrayList<String>(), 9
        )
    )
    /**
     * Also passed to the adapter; the value 3 turns on the prefill and hides the submit button.
     */
    private val stepStatus: Int by PrefDelegate(PrefSpec("upload_status", 0, 10))
    val stepId: Int by PrefDelegate(PrefSpec("upload_step", 0, 11))
    val offerTaskId: Int by PrefDelegate(PrefSpec("upload_task_id", 0, 12))
    /**
     * When the stored text is empty, initView shows a formatted string resource instead.
     */
    private val introduceDes: String by PrefDelegate(PrefSpec("introduce_des", "", 14))
    private val stepIndex: Int by PrefDelegate(PrefSpec("step_index", 0, 15))
    private val stepTotal = 3

    override fun initData() = observeImageUrls()

    override fun initListeners() = observeStatus()

    fun observeImageUrls() {
        // Registered with this activity as the lifecycle owner, with UploadObserver index 0
        // wrapped in a ForwardingObserver built with argument 2.
        viewModel.imageUrls.observe(this, ObserverWrapper(2, UploadObserver(this, 0)))
    }

    fun observeStatus() {
        // Same wrapping as imageUrls, but with UploadObserver index 1.
        viewModel.status.observe(this, ObserverWrapper(2, UploadObserver(this, 1)))
    }

    private var selectorStyle: PictureSelectorStyle? = null
    override fun initView() {
        // Records the page view with the task id and step index read from preferences.
        EventTracker.track(
            PageEvent.UPLOAD_PAGE_VIEW, EventKey.SHOW to "upload_page_view",
            EventKey.ID to offerTaskId,
            EventKey.STEP to stepIndex
        )
        binding.uploadTips.visibility = View.VISIBLE
        // With no stored text and maxSelectNum 4, the tip is update_doc_tips formatted with 4.
        val text = introduceDes.ifEmpty {
            this@UploadPicActivity.getString(R.string.update_doc_tips, maxSelectNum)
        }
        binding.uploadTips.text = text
        selectorStyle = PictureSelectorStyle()
        val manager = FullyGridLayoutManager(this)
        binding.recycler.layoutManager = manager
        (binding.recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Sets four spans and 8 dp spacing converted to pixels; false leaves out spacing on the
        // outer edges.
        binding.recycler.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                DensityUtil.dip2px(this, 8f),
                false
            )
        )
        // This is the same list object as selectedMedia, not a copy, so prefilled items also end
        // up in selectedMedia.
        val tempSelectList: ArrayList<LocalMedia> = selectedMedia

        if (stepStatus == 3) {
            // Each stored URL becomes a LocalMedia whose path and realPath are both that URL.
            for (i in pendingImageUrl.indices) {
                val media = LocalMedia()
                media.path = pendingImageUrl[i]
                media.realPath = pendingImageUrl[i]
                tempSelectList.add(media)
            }
            // Hides submit while this prefilled state is shown.
            binding.ivSubmit.visibility = View.GONE
        }
        adapter = UploadImageAdapter(this, tempSelectList, stepStatus).also {
            it.selectMax = maxSelectNum
        }

        // ClickListener indices pick the action: 0 for back and 1 for submit.
        binding.ivBack.setOnClickListener(ClickListener(this, 0))
        binding.ivSubmit.setOnClickListener(ClickListener(this, 1))
        binding.recycler.adapter = adapter
        // Gets the shared helper from UploadHelperHolder.
        uploadHelper = UploadHelperHolder.instance
        adapter!!.itemClickListener = ItemClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancel is logged, any other non-OK code is ignored, and so is an OK result with a
        // request code other than 188 or 909.
        if (resultCode != RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                Logger.log("onActivityResult PictureSelector Cancel")
            }
        } else if (requestCode == 188 || requestCode == 909) {
            processSelectedMedia(PictureSelector.obtainSelectorList(data)!!)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is sent after super.onBackPressed has already started leaving the screen.
        EventTracker.track(
            PageEvent.UPLOAD_PAGE_ACTION,
            EventKey.ID to offerTaskId,
            EventKey.ACTION to "click_back"
        )
    }

    /**
     * This is the fragment path, and a null result is dropped.
     */
    override fun onSelectFinish(result: PictureCommonFragment.SelectorResult?) {
        if (result == null) {
            return
        }
        if (result.mResultCode == RESULT_OK) {
            processSelectedMedia(PictureSelector.obtainSelectorList(result.mResultData)!!)
        } else if (result.mResultCode == RESULT_CANCELED) {
            Logger.log("onSelectFinish PictureSelector Cancel")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Activity Result API requires registration before the activity starts, so this is
        // done in onCreate.
        selectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                processSelectedMedia(PictureSelector.obtainSelectorList(result.data)!!)
            }
        }
        // Restore the selection that was saved before the activity was recreated
        if (savedInstanceState?.getParcelableArrayList<LocalMedia>("selectorList") != null) {
            // Clearing first makes the saved list replace the current contents instead of adding
            // to them.
            selectedMedia.clear()
            val savedList = savedInstanceState.getParcelableArrayList<LocalMedia>("selectorList")
            if (savedList != null) {
                selectedMedia.addAll(savedList)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only a non-empty selection, so with nothing picked the key is absent and onCreate
        // restores nothing.
        if (adapter != null && adapter!!.data != null && adapter!!.data.size > 0) {
            outState.putParcelableArrayList(
                "selectorList", adapter!!.data
            )
        }
    }

    /**
     * Checks every item before touching the adapter, so one oversized item leaves the grid
     * unchanged.
     */
    fun processSelectedMedia(selectList: ArrayList<LocalMedia>) {
        for (media in selectList) {
            // Measures only items missing a width or height. Images and videos use their own
            // helpers, and other types keep zero dimensions.
            if (media.width == 0 || media.height == 0) {
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    val imageSize = MediaUtils.getImageSize(this, media.path)
                    media.width = imageSize.width
                    media.height = imageSize.height
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    val size = MediaUtils.getVideoSize(this, media.path)
                    media.width = size.width
                    media.height = size.height
                }
            }
            // Logs the item's name, paths, crop and compress state, sizes and duration for
            // diagnosis.
            Logger.log("\u6587\u4ef6\u540d: " + media.fileName)
            Logger.log("\u662f\u5426\u538b\u7f29:" + media.isCompressed)
            Logger.log("\u538b\u7f29:" + media.compressPath)
            Logger.log("\u521d\u59cb\u8def\u5f84:" + media.path)
            Logger.log("\u7edd\u5bf9\u8def\u5f84:" + media.realPath)
            Logger.log("\u662f\u5426\u88c1\u526a:" + media.isCut)
            Logger.log("\u88c1\u526a\u8def\u5f84:" + media.cutPath)
            Logger.log("\u662f\u5426\u5f00\u542f\u539f\u56fe:" + media.isOriginal)
            Logger.log("\u539f\u56fe\u8def\u5f84:" + media.originalPath)
            Logger.log("\u6c99\u76d2\u8def\u5f84:" + media.sandboxPath)
            Logger.log("\u6c34\u5370\u8def\u5f84:" + media.watermarkPath)
            Logger.log("\u89c6\u9891\u7f29\u7565\u56fe:" + media.videoThumbnailPath)
            Logger.log("\u539f\u59cb\u5bbd\u9ad8: " + media.width + "x" + media.height)
            Logger.log(
                "\u88c1\u526a\u5bbd\u9ad8: " + media.cropImageWidth + "x" + media.cropImageHeight
            )
            Logger.log(
                "\u6587\u4ef6\u5927\u5c0f: " + PictureFileUtils.formatAccurateUnitFileSize(
                    media.size
                )
            )
            Logger.log("\u6587\u4ef6\u65f6\u957f: " + media.duration)
            //pic size 5M
            if (media.size > 1024 * 1024 * 5) {
                val pop = PicToBigPop(this)
                pop.show()
                return
            }
        }
        // Clears the adapter's list and refills it with selectList on the main thread, so the grid
        // shows just the new selection.
        runOnUiThread {
            adapter?.let {
                it.data.clear()
                it.data.addAll(selectList)
                it.notifyDataSetChanged()
            }
        }
    }

}

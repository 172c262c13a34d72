/*
 * Shows an upload step as a list: a header of the joined example descriptions, then one row per
 * example image, then a footer row unless the stored step status is 3. Step values and example
 * images come from preference-backed delegates. initView builds the list once and hands it to
 * ExampleListSetup. After that, two view-model streams drive the screen: any result closes it, and
 * any state change redraws every row. Page views and back actions are reported to
 * BuryingPointManager.
 */
package com.tv.reelrocket.incent.offer

import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ImageBean
import com.tv.reelrocket.incent.model.ItemFootBean
import com.tv.reelrocket.incent.model.ItemTopBean
import com.tv.reelrocket.ui.base.BaseActivity
import databinding.ActivityUploadDocWithExampleBinding
import delegate.PrefDelegate
import event.EventName
import event.EventParam
import spec.PrefSpec
import tracker.BuryingPointManager
import uploadpic.ExampleListSetup
import viewmodel.UploadViewModel

class UploadPicWithExampleActivity : BaseActivity<ActivityUploadDocWithExampleBinding>() {
    val viewModel: UploadViewModel by viewModels()
    private val itemList = ArrayList<Any>()
    /**
     * Each of these values is read through PrefDelegate using the PrefSpec built here; they are
     * vals, so this class never writes them.
     */
    private val maxSelectNum: Int by PrefDelegate(PrefSpec("upload_image_size", 0, 17))
    private val pendingImageUrl: List<String> by PrefDelegate(PrefSpec("upload_image_urls", ArrayList<String>(), 18))
    val stepStatus: Int by PrefDelegate(PrefSpec("upload_status", 0, 19))
    val stepId: Int by PrefDelegate(PrefSpec("upload_step", 0, 20))
    val offerTaskId: Int by PrefDelegate(PrefSpec("upload_task_id", 0, 21))
    private val stepIndex: Int by PrefDelegate(PrefSpec("step_index", 0, 22))
    private val exampleImageUrl: List<ImageBean>? by PrefDelegate(PrefSpec("example_image_info", null, 25))

    /**
     * Looks up each required view by ID and keeps the last ID tried in id, so the exception below
     * names the first view that was missing; mqvMessage and title are only checked for presence
     * and are not stored in the binding.
     */
    override fun createBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_upload_doc_with_example, null, false)
        var id = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById<ImageView>(root, id)
        if (ivBack != null) {
            id = R.id.mqvMessage
            if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                id = R.id.recycler
                val recycler = ViewBindings.findChildViewById<RecyclerView>(root, id)
                if (recycler != null) {
                    id = R.id.title
                    if (ViewBindings.findChildViewById<AppCompatTextView>(root, id) != null) {
                        return ActivityUploadDocWithExampleBinding(root as ConstraintLayout, ivBack, recycler)
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // Any emitted result closes the screen; the value itself is ignored.
        viewModel.resultLiveData.observe(this, Observer {
            finish()
        })
        // count advances once per example image, so the n-th image pairs with the n-th pending
        // URL.
        var count = 0
        // If no example images are stored, itemList stays empty and the list shows no rows.
        exampleImageUrl?.also {
            val sb = StringBuilder()
            itemList.clear()
            // Rich text is used when present, otherwise the plain description with a "1." prefix;
            // entries are joined by newlines, so a first bean with desc "A" and a second with rich
            // text "B" give "1.A\nB".
            it.forEachIndexed { index, imgInfo ->
                if (imgInfo.richTextDesc.isNullOrEmpty()) {
                    sb.append("1." + imgInfo.desc)
                } else {
                    sb.append(imgInfo.richTextDesc)
                }
                if (index < it.size - 1) sb.append("\n")
            }
            itemList.add(ItemTopBean(sb.toString()))
            it.forEachIndexed { index, imageBean ->
                if (stepStatus == 3) {
                    if (pendingImageUrl.size > count) {
                        imageBean.imageData = LocalMedia().apply {
                            path = pendingImageUrl[count]
                            realPath = pendingImageUrl[count]
                        }
                    }
                }
                itemList.add(imageBean)
                count++
            }
            // The footer row is left out in status 3.
            if (stepStatus != 3) {
                itemList.add(ItemFootBean(""))
            }
        }

        val recycler = binding.recycler
        recycler.linear()
        recycler.setup(ExampleListSetup(this)).models = itemList
    }

    override fun initData() {
    }

    override fun initListeners() {
        BuryingPointManager.report(
            EventName.UPLOAD_PAGE_VIEW,
            Pair(EventParam.SHOW, "upload_page_view"),
            Pair(EventParam.ID, offerTaskId),
            Pair(EventParam.STEP, stepIndex)
        )
        // The back arrow and the system back key both report the same click_back action.
        binding.ivBack.setOnClickListener {
            finish()
            BuryingPointManager.report(
                EventName.UPLOAD_PAGE_ACTION,
                Pair(EventParam.ID, offerTaskId),
                Pair(EventParam.ACTION, "click_back")
            )
        }
        // Redraws every row on each state change, rebinding them from itemList.
        viewModel.stateLiveData.observe(this, Observer {
            binding.recycler.adapter?.notifyDataSetChanged()
        })

    }

    override fun onBackPressed() {
        super.onBackPressed()
        BuryingPointManager.report(
            EventName.UPLOAD_PAGE_ACTION,
            Pair(EventParam.ID, offerTaskId),
            Pair(EventParam.ACTION, "click_back")
        )
    }
}

/*
 * Shows one offer's detail screen: it loads the task for the stored id through the view model,
 * fills in its name, icon, description and status, and lists its steps so the user can claim the
 * task or act on a step. Data flows from the LiveData observers registered in initData into the
 * bound views, while clicks and pull-to-refresh call back into the view model. The loading and
 * waiting signals both drive a single loading dialog, and refreshFinished stops the swipe spinner.
 * EventBus events, registered in initListeners and unregistered in onDestroy, trigger a reload or
 * a reward dialog, and onResume reports any step the view model kept in memory.
 */
package com.tv.reelrocket.incent.offer

import event.EventName as TrackEvent
import event.EventParam as TrackKey
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.drake.net.utils.scopeNetLife
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import bindings.OfferDetailBinding
import com.tv.reelrocket.R
import com.tv.reelrocket.incent.model.CompleteTaskEvent
import com.tv.reelrocket.incent.model.RefreshOfferDetailEvent
import com.tv.reelrocket.incent.model.StepBean
import com.tv.reelrocket.incent.model.TaskBean
import com.tv.reelrocket.incent.pop.RemindSystemAlterWindowPop
import com.tv.reelrocket.incent.pop.RemindUsagePop
import com.tv.reelrocket.ui.base.BaseActivity
import com.tv.reelrocket.ui.pop.LoadingDialog
import delegate.pref
import dialog.RewardDialog
import logging.log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sufficientlysecure.htmltextview.HtmlTextView
import kotlin.Pair as TrackParam
import tracker.BuryingPointManager as Tracker
import util.StatusBarUtil
import viewmodel.OfferDetailViewModel

/**
 * 点击试玩任务，进入此页面，完成任务
 */
class OfferDetailActivity : BaseActivity<OfferDetailBinding>() {

    /**
     * Used by the observers, the click handlers and onBackPressed; onDestroy clears it explicitly
     * through viewModelStore.
     */
    private val viewModel: OfferDetailViewModel by viewModels()
    /**
     * Read through the pref delegate and defaults to 0 when nothing is stored; it is the id passed
     * to every req and claimTask call.
     */
    private val taskIdDD: Int by pref("task_id", 0)
    private val sourcePage: String by pref("sourcePage", "")
    private val sourceType: String by pref("sourceType", "")

    /**
     * When present, it is seeded into viewModel.taskBean in initData before the first request.
     */
    private val offerDetailData: TaskBean? by pref("offer_detail", null)

    private var loadingDialog: LoadingDialog? = null
    private var countDownTimer: CountDownTimer? = null
    private var systemAlertPop: RemindSystemAlterWindowPop? = null
    private var usagePop: RemindUsagePop? = null
    /**
     * Set only by the step list's item click listener; handleStepClick reads it with a non-null
     * assertion, so it must be assigned before that call.
     */
    private var currentStep: StepBean? = null // 当前要操作的 step

    override fun createBinding(): OfferDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_offer_detail, null, false)
        // id always holds the most recently looked-up view id, so when any lookup returns null,
        // the exception below names exactly that view.
        var id = R.id.bg
        val bg = ViewBindings.findChildViewById<View>(view, id)
        if (bg != null) {
            id = R.id.btnGo
            val btnGo = ViewBindings.findChildViewById<TextView>(view, id)
            if (btnGo != null) {
                id = R.id.btnQuestion
                val btnQuestion = ViewBindings.findChildViewById<ImageView>(view, id)
                if (btnQuestion != null) {
                    id = R.id.btnTest
                    // btnTest, layoutTitle and tvCompleteTheFollowingStep must exist, but they are
                    // not passed into the binding.
                    if (ViewBindings.findChildViewById<Button>(view, id) != null) {
                        id = R.id.ivBack
                        val ivBack = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (ivBack != null) {
                            id = R.id.ivIcon
                            val ivIcon = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (ivIcon != null) {
                                id = R.id.layoutTitle
                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                    // The inflated root is itself the refresh layout, so it fills
                                    // both the root slot and the refreshLayout slot of the
                                    // binding.
                                    val refreshLayout = view as SwipeRefreshLayout
                                    id = R.id.rv
                                    val rv = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                    if (rv != null) {
                                        id = R.id.tvCompleteTheFollowingStep
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = R.id.tvDesc
                                            val tvDesc = ViewBindings.findChildViewById<HtmlTextView>(view, id)
                                            if (tvDesc != null) {
                                                id = R.id.tvName
                                                val tvName = ViewBindings.findChildViewById<TextView>(view, id)
                                                if (tvName != null) {
                                                    id = R.id.tvStatus
                                                    val tvStatus = ViewBindings.findChildViewById<TextView>(view, id)
                                                    if (tvStatus != null) {
                                                        return OfferDetailBinding(
                                                            refreshLayout, bg, btnGo, btnQuestion, ivBack, ivIcon,
                                                            refreshLayout, rv, tvDesc, tvName, tvStatus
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
        // Reached only when a lookup failed; for example, a missing tvDesc leaves id at
        // R.id.tvDesc, and the message carries that resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        // 埋点
        Tracker.track(TrackEvent.TASK_DETAIL_LOAD, TrackParam(TrackKey.ID, taskIdDD))

        viewModel.taskDetail.observe(this) {
            // The offer itself: name, icon, rich-text description and status.
            binding.tvName.text = it.name
            // A null description becomes an empty string, so fromHtml never receives null; flag 0
            // is the legacy parsing mode.
            binding.tvDesc.text = androidx.core.text.HtmlCompat.fromHtml(it.richTextDesc ?: "", 0)
            binding.tvStatus.text = it.status
            com.bumptech.glide.Glide.with(this).load(it.icon).into(binding.ivIcon)
        }
        viewModel.steps.observe(this) {
            // A null or empty step list leaves both the list and btnGo untouched.
            if (it.isNullOrEmpty()) {
                return@observe
            }
            binding.btnGo.isEnabled = true
            // Each emission installs a new adapter holding its own copy of the steps, and the
            // click listener resolves positions against that copy.
            val adapter = StepAdapter()
            binding.rv.adapter = adapter
            val items = mutableListOf<StepBean>()
            items.addAll(it)
            adapter.setList(items)
            adapter.setOnItemClickListener { _, _, position ->
                currentStep = items[position]
                handleStepClick()
            }
        }
        viewModel.loading.observe(this) {
            // true creates and shows a new dialog, and false dismisses it and drops the reference.
            if (it) {
                loadingDialog =
                    LoadingDialog(this)
                loadingDialog?.show()
            } else {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
        viewModel.claiming.observe(this) {
            // The claim button stays disabled while claiming is true, so repeated taps cannot
            // start another claimTask.
            binding.btnGo.isEnabled = !it
        }
        viewModel.receiving.observe(this) {
            // UI改变
            binding.rv.adapter?.notifyDataSetChanged()
        }

        binding.refreshLayout.setOnRefreshListener {
            // 下拉刷新
            viewModel.loading.postValue(true)
            viewModel.req(taskIdDD)
        }
        // The dialog is requested before the initial req call at the end of this method.
        viewModel.loading.postValue(true)

        viewModel.refreshFinished.observe(this) {
            binding.refreshLayout.isRefreshing = false
        }
        viewModel.waiting.observe(this) {
            // waiting is mirrored into loading, so one dialog covers both states.
            viewModel.loading.postValue(it)
        }

        viewModel.sourceType = sourceType
        viewModel.sourcePage = sourcePage
        // An empty stored source type becomes "all", but only on the view model.
        if (sourceType.isEmpty()) {
            viewModel.sourceType = "all"
        }
        viewModel.isReqEnd = true
        if (offerDetailData != null) {
            viewModel.taskBean = offerDetailData
        }
        viewModel.req(taskIdDD)
    }

    override fun onBackPressed() {
        // After the default back handling, the view model's countdown is ended and the local timer
        // is cancelled before finish; ivBack routes here as well.
        super.onBackPressed()
        viewModel.isReqEnd = true
        viewModel.endCountdown2()
        countDownTimer?.cancel()
        viewModel.isReqEnd = false
        finish()
    }

    override fun initView() {
        StatusBarUtil.setColor(this, 0, null)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        Tracker.track(
            TrackEvent.TASK_DETAIL_ENTER, TrackParam(TrackKey.MODULE, "task"),
            TrackParam(TrackKey.PAGE, "task_detail"),
            TrackParam(TrackKey.EVENT_TYPE, "page_view")
        )

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnQuestion.setOnClickListener {
            RuleDetailDialog(this).show()
        }

        binding.tvStatus.setOnClickListener {
            TipInfoDialog(this).show()
        }

        binding.btnGo.setOnClickListener {
            viewModel.claimTask(taskIdDD)
        }

        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() { override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // true while dragging or settling, false once the list is idle.
            viewModel.isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
        } })
    }

    override fun initListeners() {
        // Pairs with unregister in onDestroy; without it, neither onMessageEvent handler would
        // receive events.
        EventBus.getDefault().register(this)
    }

    fun handleStepClick() {
        // Throws if no step has been clicked yet, which is why only the item listener calls this,
        // right after setting currentStep.
        val step = currentStep!!
        val task = viewModel.taskBean
        // Without a loaded taskBean the click does nothing, not even tracking.
        if (task != null) {
            Tracker.track(
                TrackEvent.TASK_DETAIL_STEP_DOWNLOAD_BTN, TrackParam(TrackKey.MODULE, "task"),
                TrackParam(TrackKey.PAGE, "task_detail"),
                TrackParam(TrackKey.PAGE_INFO, "${task.id}_${step.stepId}"),
                TrackParam(TrackKey.EVENT_TYPE, "click")
            )
            // Steps whose status is 1 are ignored, and any other status is acted on.
            if (step.stepStatus != 1) {
                // Until the task is received, the click receives the step; after that, the step is
                // opened directly.
                if (!task.received) {
                    // 领取请求未结束时不重复发起
                    if (!viewModel.isReceiving) {
                        // receiving is posted so the list redraws, while isReceiving is set
                        // synchronously because the posted value only arrives later and cannot
                        // guard a quick second tap.
                        viewModel.receiving.postValue(true)
                        viewModel.isReceiving = true
                        // receiveStep runs inside scopeNetLife on the view model, with this
                        // activity passed as context.
                        viewModel.scopeNetLife {
                            viewModel.receiveStep(this@OfferDetailActivity, step, task)
                        }
                    }
                } else {
                    viewModel.openStep(this, step)
                }
            }
        }
    }

    /**
     * Delivered on the main thread; it reloads the same task with the loading dialog shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshOfferDetailEvent) {
        viewModel.loading.postValue(true)
        viewModel.req(taskIdDD)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CompleteTaskEvent) {
        "完成任务——任务详情页面".log()
        // The reward dialog is skipped while the activity is finishing or already destroyed.
        if (isFinishing || isDestroyed) return
        RewardDialog(
            this,
            points = event.points,
            offerName = event.offerName,
            stepIndex = event.stepIndex,
            allStepCount = event.allStepCount,
            distributeRewards = event.distributeRewards
        ).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the view model's countdown before the event subscription is removed.
        viewModel.endCountdown2()
        EventBus.getDefault().unregister(this)
        countDownTimer = null
        // Clears this activity's view models immediately instead of waiting for the default
        // cleanup.
        viewModelStore.clear()
    }

    override fun onResume() {
        super.onResume()
        "task_detail_onResume".log()

        // 内存中保存对象，则上报
        viewModel.savedStep()?.let {
            // Each time the screen resumes, a non-null result from savedStep is reported.
            viewModel.reportStep(it)
        }
        // Any pending job is cancelled and then dropped on every resume.
        viewModel.pendingTask?.cancel()
        viewModel.pendingTask = null
    }

}

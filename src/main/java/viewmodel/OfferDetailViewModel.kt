/*
 * Holds the offer detail page's state as LiveData and runs its requests in scopeNetLife blocks.
 * req fills taskBean, taskDetail and steps. receive marks the cached taskBean as received and is
 * always followed by a reload or by opening a step. openStep needs a taskBean from an earlier req,
 * and for a web step it saves the step in processingStep. When the user comes back, the screen
 * reads that step through savedStep and passes it to reportStep, which clears it and posts
 * completion and refresh events on EventBus.
 */
package viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.tv.reelrocket.incent.model.CompleteTaskEvent
import com.tv.reelrocket.incent.model.ReceiveTaskBean
import com.tv.reelrocket.incent.model.RefreshOfferDetailEvent
import com.tv.reelrocket.incent.model.StepBean
import com.tv.reelrocket.incent.model.StepInfo
import com.tv.reelrocket.incent.model.TaskBean
import com.tv.reelrocket.incent.offer.IncentWebActivity
import com.tv.reelrocket.incent.offer.UploadPicActivity
import com.tv.reelrocket.incent.offer.UploadPicWithExampleActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * The offer (task) detail: loads it with its steps (offer/task/detail), receives it (offer/task/receive),
 * opens a step (a web step in IncentWebActivity, an upload step in the upload screens) and, once the
 * user is back from a web step, reports it (offer/step/report).
 */
class OfferDetailViewModel : ViewModel() {
    val taskDetail = MutableLiveData<TaskBean>()
    val steps = MutableLiveData<List<StepBean>>()
    val loading = MutableLiveData<Boolean>()
    val claiming = MutableLiveData<Boolean>()
    val receiving = MutableLiveData<Boolean>()
    val refreshFinished = MutableLiveData<Boolean>()
    val waiting = MutableLiveData<Boolean>()

    /**
     * Sent as request parameters with every detail load.
     */
    var sourceType = ""
    var sourcePage = ""
    var isReqEnd = false
    var isScrolling = false
    /**
     * Cleared by receiveStep when it ends, whether or not the receive succeeded.
     */
    var isReceiving = false
    var taskBean: TaskBean? = null
    var pendingTask: Job? = null

    /** The web step opened last and not reported yet. */
    private var processingStep: StepInfo? = null

    /**
     * A null taskStepList becomes an empty list; the finally block resets loading and
     * refreshFinished after success, failure or cancellation alike.
     */
    fun req(taskId: Int) {
        scopeNetLife {
            val task = Get<TaskBean>("offer/task/detail") {
                param("taskId", taskId)
                param("sourceType", sourceType)
                param("sourcePage", sourcePage)
            }.await()
            // taskBean is the cached copy that openStep, receive and reportStep read; every
            // successful load replaces it.
            taskBean = task
            taskDetail.value = task
            steps.value = task.taskStepList ?: emptyList()
        }.finally {
            loading.value = false
            refreshFinished.value = true
        }
    }

    /** The "Go" button: receives the offer, then shows it again. */
    fun claimTask(taskId: Int) {
        // Set before the scope starts, so the button changes at once; the finally block clears it
        // even when the request fails.
        claiming.value = true
        scopeNetLife {
            // A failed receive throws before req, so the page is not reloaded.
            receive(taskId)
            // req launches its own scope and returns at once, so claiming can clear before the
            // reload has finished.
            req(taskId)
        }.finally {
            claiming.value = false
        }
    }

    /**
     * The server's received flag is copied onto the cached taskBean, so later taps see the offer
     * as received; with no cached task that step is skipped, but the result is still returned.
     */
    private suspend fun receive(taskId: Int): ReceiveTaskBean = coroutineScope {
        val result = Post<ReceiveTaskBean>("offer/task/receive") { param("taskId", taskId) }.await()
        taskBean?.received = result.receive
        result
    }

    /** A step tapped before the offer was received: receives it, then opens the step. */
    suspend fun receiveStep(activity: Activity, step: StepBean, task: TaskBean) {
        // A failed receive throws out before openStep, and the finally block still clears both
        // receiving flags before the exception leaves.
        try {
            receive(task.id)
            openStep(activity, step)
        } finally {
            isReceiving = false
            // postValue can be called from whatever thread the caller resumes on.
            receiving.postValue(false)
        }
    }

    fun openStep(activity: Activity, step: StepBean) {
        // Nothing opens until a task has been loaded.
        val task = taskBean ?: return
        // stepType 2 opens an upload screen; every other type is handled as a web step.
        if (step.stepType == 2) {
            // The example screen is chosen only when the step carries example images; for
            // instance, a null or empty uploadInfoList opens the plain UploadPicActivity.
            val example = !step.uploadInfoList.isNullOrEmpty()
            val intent = Intent(activity, if (example) UploadPicWithExampleActivity::class.java else UploadPicActivity::class.java)
            intent.putExtra("upload_image_size", step.prcNum)
            intent.putStringArrayListExtra("upload_image_urls", step.prcUrls)
            intent.putExtra("upload_status", step.stepStatus)
            intent.putExtra("upload_step", step.stepId)
            intent.putExtra("upload_task_id", task.id)
            intent.putExtra("introduce_des", step.uploadDesc)
            intent.putExtra("step_index", step.sortIndex)
            intent.putParcelableArrayListExtra("example_image_info", step.uploadInfoList)
            activity.startActivity(intent)
        } else {
            // The web page returns nothing to this view model, so the step is saved here for
            // reportStep to use later; opening another web step replaces it.
            processingStep = StepInfo(stepId = step.stepId, taskId = task.id, points = step.points,
                packageName = step.packageName, experienceDuration = step.experienceDuration,
                stepType = step.stepType, isProcessingTask = true)
            val intent = Intent(activity, IncentWebActivity::class.java)
            // sourcePage is always task_detail here, whatever the sourcePage field holds.
            intent.putExtra("url", step.trackLink)
            intent.putExtra("sourcePage", "task_detail")
            activity.startActivity(intent)
        }
    }

    /** The web step the user went to and has not been reported yet, or null. */
    fun savedStep(): StepInfo? = processingStep

    /** Reports the web step as done; the page then reloads and shows the reward. */
    fun reportStep(info: StepInfo) {
        // Cleared before the request starts, so a second return to the page does not report again,
        // even if this request fails.
        processingStep = null
        scopeNetLife {
            val step = Post<StepBean>("offer/step/report") {
                param("taskId", info.taskId)
                param("stepId", info.stepId)
            }.await()
            val task = taskBean
            // all is the number of steps in the cached task, or 0 when no task is cached.
            val all = task?.taskStepList?.size ?: 0
            // Points, sort index and distributeRewards come from the server's reply, not from
            // info; the task name falls back to empty text when no task is cached.
            EventBus.getDefault().post(CompleteTaskEvent(info.taskId, step.points, task?.name ?: "", step.sortIndex, all, step.distributeRewards))
            // The refresh event is always posted after the completion event.
            EventBus.getDefault().post(RefreshOfferDetailEvent())
        }
    }

    fun endCountdown2() {
        // With no pending job this only sets the field to null.
        pendingTask?.cancel()
        pendingTask = null
    }
}

/*
 * Holds the rewards screen's LiveData and reloads points and tasks through PointAndTaskLoader in a
 * Net scope, whose completion sets toastMessage. The companion maps task ids to analytics events.
 * reportTaskClick sends REWARDS_PAGE_ACTION with page, action and task name, and
 * reportTaskComplete sends REWARDS_RESULT with the same task name. TaskItemHandler calls the click
 * report before it acts on a task.
 */
package reward2

import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import base.BaseViewModel
import com.tv.reelrocket.data.model.TaskConfig
import com.drake.net.utils.scopeNetLife
import androidx.lifecycle.MutableLiveData
import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.SignBean

/**
 * Its four LiveData fields are public MutableLiveData, so any holder of the view model can post to
 * them.
 */
class TaskViewModel : BaseViewModel() {
    val taskList = MutableLiveData<PointBean>()
    val taskStatus = MutableLiveData<List<Any>>()
    val taskResult = MutableLiveData<List<SignBean>>()
    /**
     * Set when a reload's scope finishes: true if it ended with no error, false otherwise.
     */
    val toastMessage = MutableLiveData<Boolean>()

    /** The coins, under the name PointLoadLambda posts to: the same LiveData as [taskList]. */
    val pointData get() = taskList

    /** Reloads coins and tasks (after a task reward was paid). */
    fun loadTask() = observeTasks()

    /** Reloads coins and tasks (after a check-in or task reward). */
    fun refreshRewardsState() = observeTasks()

    fun observeTasks() {
        // finally receives the thrown error or null, so only a load that completes without an
        // exception sets true.
        this.scopeNetLife(block = PointAndTaskLoader(this, null)).finally { toastMessage.value = it == null }
    }

    companion object {
        /**
         * JvmStatic also exposes the report as a static method on TaskViewModel for Java callers.
         */
        @JvmStatic
        fun reportTaskClick(item: TaskConfig, openSource: String) {
            // Ids 10001 to 10003 always report click_get; 10004 to 10011 report click_get for a
            // nonzero completeStatus and click_go for 0. Any other id sends nothing.
            when (item.taskId) {
                10001 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_PAGE_ACTION,
                    Pair(AnalyticsParam.PAGE, openSource),
                    Pair(AnalyticsParam.ACTION, "click_get"),
                    Pair(AnalyticsParam.TASK, "facebook_login")
                )

                10002 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_PAGE_ACTION,
                    Pair(AnalyticsParam.PAGE, openSource),
                    Pair(AnalyticsParam.ACTION, "click_get"),
                    Pair(AnalyticsParam.TASK, "join_group")
                )

                10003 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_PAGE_ACTION,
                    Pair(AnalyticsParam.PAGE, openSource),
                    Pair(AnalyticsParam.ACTION, "click_get"),
                    Pair(AnalyticsParam.TASK, "watch_ad")
                )

                // The task name joins a prefix with triggerCondition: taskId 10004 with
                // triggerCondition 3 reports unlock_3.
                10004, 10005 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_PAGE_ACTION,
                    Pair(AnalyticsParam.PAGE, openSource),
                    Pair(
                        AnalyticsParam.ACTION,
                        if (item.completeStatus != 0) "click_get" else "click_go"
                    ),
                    Pair(AnalyticsParam.TASK, "unlock_" + item.triggerCondition)
                )

                // For example, taskId 10007 with triggerCondition 10 and completeStatus 0 sends
                // action click_go and task finish_ep_10.
                10006, 10007, 10008, 10009 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_PAGE_ACTION,
                    Pair(AnalyticsParam.PAGE, openSource),
                    Pair(
                        AnalyticsParam.ACTION,
                        if (item.completeStatus != 0) "click_get" else "click_go"
                    ),
                    Pair(AnalyticsParam.TASK, "finish_ep_" + item.triggerCondition)
                )

                // 10010 and 10011 report the same finish_drama_ name whenever their
                // triggerCondition matches.
                10010, 10011 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_PAGE_ACTION,
                    Pair(AnalyticsParam.PAGE, openSource),
                    Pair(
                        AnalyticsParam.ACTION,
                        if (item.completeStatus != 0) "click_get" else "click_go"
                    ),
                    Pair(AnalyticsParam.TASK, "finish_drama_" + item.triggerCondition)
                )
            }
        }

        @JvmStatic
        fun reportTaskComplete(item: TaskConfig) {
            // Uses the same id groups and task names as reportTaskClick but sends no action; ids
            // outside 10001 to 10011 send nothing.
            when (item.taskId) {
                10001 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_RESULT,
                    Pair(AnalyticsParam.COMPLETE, "facebook_login")
                )

                10002 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_RESULT,
                    Pair(AnalyticsParam.COMPLETE, "join_group")
                )

                10003 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_RESULT,
                    Pair(AnalyticsParam.COMPLETE, "watch_ad")
                )

                10004, 10005 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_RESULT,
                    Pair(AnalyticsParam.COMPLETE, "unlock_" + item.triggerCondition)
                )

                10006, 10007, 10008, 10009 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_RESULT,
                    Pair(AnalyticsParam.COMPLETE, "finish_ep_" + item.triggerCondition)
                )

                10010, 10011 -> AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_RESULT,
                    Pair(AnalyticsParam.COMPLETE, "finish_drama_" + item.triggerCondition)
                )
            }
        }
    }
}

/** Reports [item] as completed; callers ask the view model, the report itself is the companion's. */
fun TaskViewModel.reportTaskComplete(item: TaskConfig) = TaskViewModel.reportTaskComplete(item)

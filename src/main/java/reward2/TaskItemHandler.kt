/*
 * Serves as the two-argument callback for the rewards list, and kind picks its role. Kinds other
 * than 1 and 2 configure a BindingAdapter. Kind 0 registers the sign-in row. Any other setup kind
 * registers the title, task and invite rows and wires their clicks to new handlers of kind 1
 * (invite) and 2 (task). Those click kinds receive the row's BindingViewHolder. Kind 1 shares an
 * invitation link, and kind 2 dispatches on the TaskConfig's taskId and completeStatus. It reports
 * the click through TaskViewModel, then opens a screen, shows an ad or launches a reward task with
 * the fragment.
 */
package reward2

import abtest.AppUtils
import abtest.IntentExtras
import abtest.ScopeHelpers
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import ads.reward.AdShower
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFeedbackAction
import app.feedback.LazyTask
import app.prefs.AdIdPrefs
import app.prefs.TokenPrefs as LanguagePrefs
import app.prefs.UserPrefs
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ChangeMainTab
import com.tv.reelrocket.data.model.InviteItemBean
import com.tv.reelrocket.data.model.SignBean
import com.tv.reelrocket.data.model.TaskConfig
import com.tv.reelrocket.data.model.TitleBean
import feedback.FeedbackListSetup
import util.StringFormatHelper
import listbinding.FeedbackItemBinder
import logging.AppLogger
import java.lang.reflect.Modifier
import com.drake.channel.sendEvent
import kotlin.reflect.typeOf

class TaskItemHandler(
    private val fragment: RewardsFragment,
    private val kind: Int
) : Function2<Any, Any, Unit> {


    /**
     * Arguments are cast to the types the role expects, so passing a holder to a setup kind, or an
     * adapter to a click kind, throws ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            1, 2 -> onTaskItemClick(p1 as BindingViewHolder)
            else -> setupItems(p1 as BindingAdapter, p2 as RecyclerView)
        }
    }


    private fun onTaskItemClick(holder: BindingViewHolder) {
        // Kind 1 never reads the holder; kind 2 takes its TaskConfig model.
        when (kind) {
            1 -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARDS_PAGE_ACTION,
                    Pair(AnalyticsParam.PAGE, fragment.pageSource),
                    Pair(AnalyticsParam.ACTION, "click_go"),
                    Pair(AnalyticsParam.TASK, "invite_friend")
                )
                // requireContext throws if the fragment is detached, before anything is shared.
                val context = fragment.requireContext()
                val builder = StringBuilder("shareType=app&invitationCode=")
                // The prefs holder is created on first use, so the lookup below never dereferences
                // a null holder.
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.createPrefs()
                }
                val invitationCode = UserPrefs.prefs!!.getString("sp_invitation_code", "")
                // A missing code becomes an empty string; with code AB12 and language en the query
                // is shareType=app&invitationCode=AB12&language=en.
                val query = builder.append(invitationCode ?: "")
                    .append("&language=")
                    .append(LanguagePrefs.getLanguage())
                    .toString()
                val link = StringFormatHelper.concat(
                    "http://resource.app-share.example/app?",
                    if (TextUtils.equals("app", "ellatia")) StringFormatHelper.appendText(query, "&ellatiaId=0") else query
                )
                AppLogger.log("share, link = $link", "TestApi")
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                val shareTemplate = context.getString(R.string.share_text)
                // String.replace swaps every {dynamic_link} placeholder in the template; a
                // template without one shares no link.
                val shareText = shareTemplate.replace("{dynamic_link}", link)
                AppLogger.log("success, shareText = $shareText", "TestApi")
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                context.startActivity(Intent.createChooser(intent, "Share Link"))
            }

            else -> {
                val item = holder.getModel<TaskConfig>()
                // Status 2 short-circuits every task id, including the ad and community tasks,
                // into the received toast.
                if (item.completeStatus == 2) {
                    StringFormatHelper.showToast(
                        fragment.getString(R.string.task_reward_received),
                        1,
                        Handler(Looper.getMainLooper())
                    )
                } else {
                    when (item.taskId) {
                        10001 -> {
                            fragment.getViewModel()
                            TaskViewModel.reportTaskClick(item, fragment.pageSource)
                            // The click is reported even when completeStatus is 0, but finishTask
                            // only runs for a nonzero status.
                            if (item.completeStatus != 0) {
                                ScopeHelpers.launchUntilViewDestroyed(
                                    fragment,
                                    { finishTask(fragment, item) }
                                )
                            }
                        }

                        10002 -> {
                            // Nothing happens, not even the click report, when the community link
                            // is empty, the fragment has no activity, or no installed app can
                            // handle the view intent.
                            if (AdIdPrefs.getCommunityManage().isNotEmpty()) {
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(AdIdPrefs.getCommunityManage())
                                )
                                if (fragment.activity != null && intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                                    fragment.getViewModel()
                                    TaskViewModel.reportTaskClick(item, fragment.pageSource)
                                    fragment.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(AdIdPrefs.getCommunityManage())
                                        )
                                    )
                                    // FacebookRewardTask starts as soon as startActivity returns,
                                    // without waiting for the user to come back.
                                    ScopeHelpers.launchUntilViewDestroyed(
                                        fragment,
                                        { FacebookRewardTask(fragment, item).run(this) }
                                    )
                                }
                            }
                        }

                        10003 -> {
                            fragment.getViewModel()
                            // For 10003 the click is always reported as click_get, whatever its
                            // status.
                            TaskViewModel.reportTaskClick(item, fragment.pageSource)
                            val activity = fragment.requireActivity()
                            // The reward task, feedback action and RewardAdAction of kind 1 are
                            // built afresh on each click and handed to the ad shower.
                            val rewardTask = LazyTask(holder, 11)
                            val feedbackAction = AdFeedbackAction.actionTwenty()
                            val adAction = RewardAdAction(fragment, 1)
                            // 4 and 8, 4 and 0x10, and 4 and 0x40 all evaluate to 0, so each
                            // callback built above is passed rather than null.
                            AdShower.instance.showRevenueComparedAd(
                                activity,
                                "task_watch_ad",
                                null,
                                if ((4 and 8) != 0) null else rewardTask,
                                if ((4 and 0x10) != 0) null else feedbackAction,
                                if ((4 and 0x40) != 0) null else adAction
                            )
                        }

                        else -> {
                            fragment.getViewModel()
                            TaskViewModel.reportTaskClick(item, fragment.pageSource)
                            // Status 0 sends the user toward the main screen and tab 1; any status
                            // other than 0 and 2 launches ShortPlayRewardTask instead.
                            if (item.completeStatus == 0) {
                                if (fragment.pageSource == "rewards_page") {
                                    // pairs is empty, so the MainActivity intent carries no
                                    // extras.
                                    val pairs = arrayOf<Pair<String, Any>>()
                                    val context = fragment.context
                                    val mainIntent = if (context != null) Intent(
                                        context,
                                        MainActivity::class.java
                                    ).apply {
                                        if (pairs.isNotEmpty()) {
                                            IntentExtras.putExtras(this, *pairs)
                                        }
                                    } else {
                                        Intent()
                                    }
                                    fragment.startActivity(mainIntent)
                                }
                                // ChangeMainTab(1) is sent for every page source, but MainActivity
                                // is started only from rewards_page.
                                sendEvent(ChangeMainTab(1))
                            } else {
                                ScopeHelpers.launchUntilViewDestroyed(
                                    fragment,
                                    { ShortPlayRewardTask(fragment, item).run(this) }
                                )
                            }
                        }

                    }
                }
            }
        }
    }


    private fun setupItems(setup: BindingAdapter, view: RecyclerView) {
        when (kind) {
            0 -> {
                val signLayout = R.layout.item_sign
                // Each row type goes into interfacePool when its class is an interface, else into
                // typePool, mapping the type to its layout.
                if (Modifier.isInterface(SignBean::class.java.modifiers)) {
                    setup.interfacePool[typeOf<SignBean>()] = { signLayout }
                } else {
                    setup.typePool[typeOf<SignBean>()] = { signLayout }
                }
                // Sign rows bind through SignObserver, and their itemSign click goes to
                // FeedbackListSetup with the same adapter.
                setup.onBind(SignObserver(fragment, 0))
                setup.onClick(R.id.itemSign, block = FeedbackListSetup(2, fragment, setup))
            }

            else -> {
                val titleLayout = R.layout.item_title
                val titleTypes = if (Modifier.isInterface(TitleBean::class.java.modifiers)) {
                    setup.interfacePool
                } else {
                    setup.typePool
                }
                // Both branches write the same entry; which map receives it was already settled by
                // the preceding check.
                if (Modifier.isInterface(TitleBean::class.java.modifiers)) {
                    titleTypes[typeOf<TitleBean>()] = { titleLayout }
                } else {
                    titleTypes[typeOf<TitleBean>()] = { titleLayout }
                }
                val taskLayout = R.layout.item_task_config
                val taskTypes = if (Modifier.isInterface(TaskConfig::class.java.modifiers)) {
                    setup.interfacePool
                } else {
                    setup.typePool
                }
                if (Modifier.isInterface(TaskConfig::class.java.modifiers)) {
                    taskTypes[typeOf<TaskConfig>()] = { taskLayout }
                } else {
                    taskTypes[typeOf<TaskConfig>()] = { taskLayout }
                }
                val inviteLayout = R.layout.item_invite
                val inviteTypes = if (Modifier.isInterface(InviteItemBean::class.java.modifiers)) {
                    setup.interfacePool
                } else {
                    setup.typePool
                }
                if (Modifier.isInterface(InviteItemBean::class.java.modifiers)) {
                    inviteTypes[typeOf<InviteItemBean>()] = { inviteLayout }
                } else {
                    inviteTypes[typeOf<InviteItemBean>()] = { inviteLayout }
                }
                // A new FeedbackItemBinder is created on each bind and applied to the current
                // holder.
                setup.onBind { FeedbackItemBinder(2, fragment, setup)(this) }
                // Click handlers of kind 1 and 2 come back through invoke with the clicked holder
                // and land in onTaskItemClick.
                setup.onClick(R.id.itemInvite, block = TaskItemHandler(fragment, 1))
                setup.onClick(R.id.itemTask, block = TaskItemHandler(fragment, 2))
            }

        }
    }
}

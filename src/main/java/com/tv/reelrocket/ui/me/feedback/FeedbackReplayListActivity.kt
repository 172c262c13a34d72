/*
 * Shows one feedback thread as a conversation and lets the user type and send a reply.
 * createBinding inflates the layout and returns a binding only when every required view is found.
 * initView wires the back button, reply button and reply text watcher, and sets up the reply list
 * with the stored avatar. initListeners starts loadReplyList in a network scope bound to this
 * activity. The thread id and its first entry are read from intent extras through property
 * delegates, and that first entry is exposed to helpers through the companion accessor.
 */
package com.tv.reelrocket.ui.me.feedback

import androidx.viewbinding.ViewBindings

import abtest.AppUtils
import com.drake.net.utils.scopeNetLife
import com.drake.brv.utils.setup
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.graphics.Color
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CommentInputBinding
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.ui.base.BaseActivity
import delegate.PropertyDelegate
import app.me.login.IntentExtraDelegate
import feedback.FeedbackClickListener
import feedback.FeedbackListSetup
import feedback.loadReplyList
import feedback.TextChangeWatcher
import app.prefs.UserPrefs
import app.ui.SystemUtils

class FeedbackReplayListActivity : BaseActivity<CommentInputBinding>() {
    val feedbackId: Int by PropertyDelegate(IntentExtraDelegate(null, 0, 2))
    private val feedbackData: FeedBackBean by PropertyDelegate(IntentExtraDelegate(null, null, 3))
    /**
     * Starts as null and is never assigned in this class, so any reader has to handle null.
     */
    var replies: MutableList<FeedBackBean>? = null

    // Looks up every view of the layout and fails with the id of the first missing one
    override fun createBinding(): CommentInputBinding {
        val view = layoutInflater.inflate(R.layout.activity_feedback_reply_list, null, false)
        // The id is reassigned before each lookup, so when a lookup fails it still holds that
        // view's id and the error names it.
        var id = R.id.btnReply
        val btnReply = ViewBindings.findChildViewById(view, id) as ImageView?
        if (btnReply != null) {
            id = R.id.etReply
            val etReply = ViewBindings.findChildViewById(view, id) as EditText?
            if (etReply != null) {
                id = R.id.flReply
                val flReply = ViewBindings.findChildViewById(view, id) as FrameLayout?
                if (flReply != null) {
                    id = R.id.ivBack
                    val ivBack = ViewBindings.findChildViewById(view, id) as ImageView?
                    if (ivBack != null) {
                        id = R.id.recycler
                        val recycler = ViewBindings.findChildViewById(view, id) as RecyclerView?
                        if (recycler != null) {
                            id = R.id.rlTitle
                            // The title bar is only checked for presence; it is not passed into
                            // the binding.
                            if (ViewBindings.findChildViewById(view, id) as RelativeLayout? != null) {
                                // The layout root is cast to ConstraintLayout, so the root of
                                // activity_feedback_reply_list must be one or this cast throws.
                                return CommentInputBinding(view as ConstraintLayout, btnReply, etReply, flReply, ivBack, recycler)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initListeners() {
        // The load runs in scopeNetLife, so it is cancelled together with the activity instead of
        // outliving it.
        scopeNetLife { loadReplyList(this@FeedbackReplayListActivity) }
    }

    override fun initData() {
    }

    override fun initView() {
        SystemUtils.setImmersive(this, Color.parseColor("#1B1B1B"), false)
        AppUtils.trackAnalyticsEvent(
            AnalyticsEvent.FEEDBACK_VIEW,
            AnalyticsParam.SHOW to "feedback_dialogue_page"
        )
        // The same listener type is used for back (0) and reply (1); the number selects which
        // action FeedbackClickListener takes.
        binding.ivBack.setOnClickListener(FeedbackClickListener(this, 0))
        // The shared prefs object is loaded on first use, so the read below does not run before it
        // has been set.
        if(UserPrefs.prefs ==null){
            UserPrefs.prefs = UserPrefs.getPrefs()
        }
        // This is an empty string when the avatar key is missing or stored as null, so the list
        // setup always gets a non-null value.
        val userData = UserPrefs.prefs.getString("sp_avatar","")?:""
        binding.recycler.setup(FeedbackListSetup(0, this, userData))
        binding.btnReply.setOnClickListener(FeedbackClickListener(this, 1))
        binding.etReply.addTextChangedListener(TextChangeWatcher(this, 0))
    }

    companion object {
        /** The thread's first entry (the user's own feedback), as handed in by the list. */
        fun getFeedbackData2(activity: FeedbackReplayListActivity): FeedBackBean = activity.feedbackData
    }
}

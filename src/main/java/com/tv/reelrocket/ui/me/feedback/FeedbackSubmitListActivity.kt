/*
 * Lists the feedback threads the user has already submitted, which arrive as an intent extra,
 * together with the user's avatar and nickname. createBinding checks the required views and uses
 * the swipe-refresh root both as the binding root and as the refresh control. initListeners
 * collects refresh events in a channel scope that ends on ON_DESTROY and routes pull-to-refresh to
 * DispatchAdapter. initView sets the list models from the extra and appends a footer. Leaving with
 * back logs an analytics action.
 */
package com.tv.reelrocket.ui.me.feedback

import androidx.viewbinding.ViewBindings

import abtest.AppUtils
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.DualRefreshBinding
import app.bridge.DispatchAdapter
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.data.model.FooterBean
import com.tv.reelrocket.ui.base.BaseActivity
import delegate.PropertyDelegate
import app.home.EventDispatchLambda
import app.me.login.IntentExtraDelegate
import feedback.FeedbackListClickListener
import feedback.FeedbackSubmitSetup
import feedback.collectRefreshFeedback
import app.prefs.UserPrefs
import app.ui.SystemUtils
import java.text.SimpleDateFormat
import java.util.Locale
import com.drake.channel.ChannelScope
import kotlinx.coroutines.launch

class FeedbackSubmitListActivity : BaseActivity<DualRefreshBinding>() {
    /**
     * The list is nullable; it is whatever list the caller put into the intent, or null when none
     * was given.
     */
    val feedbackList: List<FeedBackBean>? by PropertyDelegate(IntentExtraDelegate(null, null, 4))
    /**
     * The pattern gives year-month-day with 24-hour hours and minutes and no seconds, formatted in
     * the device's default locale.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())


    // Looks up every view of the layout and fails with the id of the first missing one
    override fun createBinding(): DualRefreshBinding {
        val view = layoutInflater.inflate(R.layout.activity_feedback_submit_list, null, false)
        var id = R.id.btnSubmit
        val btnSubmit = ViewBindings.findChildViewById(view, id) as TextView?
        if (btnSubmit != null) {
            id = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById(view, id) as ImageView?
            if (ivBack != null) {
                id = R.id.recycler
                val recycler = ViewBindings.findChildViewById(view, id) as RecyclerView?
                if (recycler != null) {
                    id = R.id.rlTitle
                    if (ViewBindings.findChildViewById(view, id) as RelativeLayout? != null) {
                        // The same root view fills both the root slot and the refresh slot of the
                        // binding, so the layout root must be a SwipeRefreshLayout.
                        val refreshLayout = view as SwipeRefreshLayout
                        return DualRefreshBinding(refreshLayout, btnSubmit, ivBack, recycler, refreshLayout)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initListeners() {
       val onEvent = EventDispatchLambda(this, null, 2)
       val tags = arrayOf<String>()
       // Collection of refresh events stops at ON_DESTROY. Passing an empty tags array means no
       // tag filter is given to collectRefreshFeedback.
       ChannelScope(this, Lifecycle.Event.ON_DESTROY)
               .launch { collectRefreshFeedback(tags, onEvent) }
       binding.refreshLayout.setOnRefreshListener(DispatchAdapter(this, 18))
    }

    override fun initData() {
    }

    override fun initView() {
        SystemUtils.setImmersive(this, Color.parseColor("#1B1B1B"), false)
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.FEEDBACK_VIEW,AnalyticsParam.SHOW to "feedback_list_page")
        binding.ivBack.setOnClickListener(FeedbackListClickListener(this, 0))

        binding.btnSubmit.setOnClickListener(FeedbackListClickListener(this, 1))
        // The prefs object is loaded first if it is still unset. A missing or null avatar becomes
        // an empty string.
        val avatar = if(UserPrefs.prefs ==null){
            UserPrefs.prefs = UserPrefs.getPrefs()
            UserPrefs.prefs.getString("sp_avatar","")
        }else{
            UserPrefs.prefs.getString("sp_avatar","")
        }?:""

        // The nickname is read the same way, with an empty string as the fallback.
        val nickName = if(UserPrefs.prefs ==null) {
            UserPrefs.prefs = UserPrefs.getPrefs()
            UserPrefs.prefs.getString("sp_nick_name", "")
        }else {
            UserPrefs.prefs.getString("sp_nick_name", "")
        }?:""

        // The avatar and nickname are handed to the row setup, and the rows come straight from the
        // intent extra.
        binding.recycler.setup(FeedbackSubmitSetup(this@FeedbackSubmitListActivity,avatar,nickName)).models = feedbackList
        val adapter = binding.recycler.bindingAdapter
        (adapter.footers as MutableList<Any?>).add(FooterBean(""))
        // A full refresh is needed because the footer was added to the adapter's list directly,
        // without an insert notification.
        adapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // The back action is logged before super.onBackPressed(), so it is recorded before the
        // activity finishes.
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.FEEDBACK_LIST,AnalyticsParam.ACTION to "click_back")
        super.onBackPressed()
    }

}

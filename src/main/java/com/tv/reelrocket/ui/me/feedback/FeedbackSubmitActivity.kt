/*
 * Collects a feedback report: the chosen question types, a problem description, a contact field
 * and attached images. createBinding checks that every required view is present. initView sets up
 * the question list and image grid through FeedbackSetup in modes 2 and 3, and the grid is fed
 * from imageList. initListeners loads the question data with QuestionLoader in a network scope,
 * then runs FeedbackSetup in mode 0 once the load ends. Closing with back also records an
 * analytics action.
 */
package com.tv.reelrocket.ui.me.feedback

import androidx.viewbinding.ViewBindings

import abtest.AppUtils
import com.drake.net.utils.scopeNetLife
import com.tv.reelrocket.data.model.QuestionTypeBean
import com.drake.brv.utils.setup
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.graphics.Color
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchListBinding
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ImageBean
import com.tv.reelrocket.ui.base.BaseActivity
import feedback.FeedbackSetup
import feedback.QuestionLoader
import feedback.SubmitClickListener
import app.ui.SystemUtils

class FeedbackSubmitActivity : BaseActivity<SearchListBinding>() {
    var questionList:MutableList<String>?=null
    /** The question types with their questions, as loaded; the selected ones are submitted. */
    var questionData = ArrayList<QuestionTypeBean>()
    /**
     * This is a blank image entry with all fields empty. It seeds imageList, so the image grid
     * shows one item before the user has picked any image.
     */
    val placeholderImage = ImageBean("","","")
    val imageList = arrayListOf(placeholderImage)
    val maxImageCount = 3

    // Looks up every view of the layout and fails with the id of the first missing one
    override fun createBinding(): SearchListBinding {
        val view = layoutInflater.inflate(R.layout.activity_feedback_submit, null, false)
        var id = R.id.btnSubmit
        val btnSubmit = ViewBindings.findChildViewById(view, id) as TextView?
        if (btnSubmit != null) {
            id = R.id.etContact
            val etContact = ViewBindings.findChildViewById(view, id) as EditText?
            if (etContact != null) {
                id = R.id.etProblemDetail
                val etProblemDetail = ViewBindings.findChildViewById(view, id) as EditText?
                if (etProblemDetail != null) {
                    id = R.id.ivBack
                    val ivBack = ViewBindings.findChildViewById(view, id) as ImageView?
                    if (ivBack != null) {
                        id = R.id.recyclerImage
                        val recyclerImage = ViewBindings.findChildViewById(view, id) as RecyclerView?
                        if (recyclerImage != null) {
                            id = R.id.recyclerQuestion
                            val recyclerQuestion = ViewBindings.findChildViewById(view, id) as RecyclerView?
                            if (recyclerQuestion != null) {
                                // The root is cast to LinearLayout, so the submit layout must have
                                // one at its top level.
                                return SearchListBinding(view as LinearLayout, btnSubmit, etContact, etProblemDetail, ivBack, recyclerImage, recyclerQuestion)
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
        // The finally handler runs after the load whether it succeeds, fails or is cancelled. So
        // FeedbackSetup(this, 0) always gets its turn after loading.
        scopeNetLife { with(QuestionLoader(this@FeedbackSubmitActivity)) { load() } }.finally(FeedbackSetup(this, 0))
    }

    override fun initData() {
    }

    override fun initView() {
        SystemUtils.setImmersive(this, Color.parseColor("#1B1B1B"), false)
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.FEEDBACK_VIEW,AnalyticsParam.SHOW to "feedback_input_page")
        binding.ivBack.setOnClickListener(SubmitClickListener(this, 0))
        binding.recyclerQuestion.setup(FeedbackSetup(this@FeedbackSubmitActivity, 2))
        // The image grid's rows come from imageList, which at first holds only the placeholder.
        binding.recyclerImage.setup(FeedbackSetup(this@FeedbackSubmitActivity, 3)).models = imageList
        binding.btnSubmit.setOnClickListener(SubmitClickListener(this, 1))
    }

    override fun onBackPressed() {
        // The close event is logged only after the default back handling has run.
        super.onBackPressed()
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.FEEDBACK_INPUT_ACTION,AnalyticsParam.ACTION to "click_close")
    }

    /**
     * This shows or hides the loading indicator from BaseActivity.
     */
    fun showLoading(show: Boolean) = setLoadingVisible(show)

    companion object {
        const val defaultCount = 0
    }

}

/*
 * Shows a dialog listing items in a wrapping flexbox list, with a selected/total counter. onCreate
 * looks up each required view and throws if one is absent. It then builds DramaTagBinding,
 * preloads the "int_ad" ad, wires the start button, sets up the list and starts a view-scoped
 * task, and last creates the native ad controller. The binding exists only after onCreate returns
 * normally, so updateCount and any other use of bindind must come after that.
 */
package reward

import androidx.viewbinding.ViewBindings

import abtest.AppUtils
import abtest.ScopeHelpers
import app.lifecycle.AppState as AdManager
import ads.reward.AdShower
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.NativeAdController
import base.BaseDialog
import com.google.android.flexbox.FlexboxLayoutManager
import com.tv.reelrocket.R
import app.binding.DramaTagBinding
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import reward.PreferredTypeLambda as DramaTagSheetAction

class DramaTagSheet(val contextT: Context) : BaseDialog(contextT) {
  /**
   * Backing list for updateCount: its size is the total, and the entries with isSelected set give
   * the count shown.
   */
  val items: ArrayList<PreferredTypeItem> = ArrayList()

  /**
   * Set only inside onCreate once every view is found; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var bindind: DramaTagBinding
  val binding: DramaTagBinding get() = bindind

  /**
   * Stays null until onCreate reaches its end without a missing view.
   */
  var adHelper: NativeAdController? = null

  override fun getLayoutId(): Int = R.layout.pop_preferred_type

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AppUtils.trackAnalyticsEvent(AnalyticsEvent.TAG_PAGE_SHOW, Pair(AnalyticsParam.SHOW, "drama_tag_page"))
    val rootView = findViewById<View>(R.id.root_view)!!
    // Binds the layout's views one by one; missingId is the id looked up last
    var missingId = R.id.nativeLayout1
    val nativeLayout = ViewBindings.findChildViewById(rootView, missingId) as FrameLayout?
    if (nativeLayout != null) {
      missingId = R.id.recycler_view
      val recyclerView = ViewBindings.findChildViewById(rootView, missingId) as RecyclerView?
      if (recyclerView != null) {
        // The root itself is the ConstraintLayout and is passed to DramaTagBinding in two
        // positions.
        val constraintLayout = rootView as ConstraintLayout
        missingId = R.id.tv_choose_progress
        val progressText = ViewBindings.findChildViewById(rootView, missingId) as TextView?
        if (progressText != null) {
          missingId = R.id.tv_choose_title
          // The title and welcome views must exist, but neither is kept in the binding.
          if (ViewBindings.findChildViewById(rootView, missingId) as TextView? != null) {
            missingId = R.id.tv_start
            val startButton = ViewBindings.findChildViewById(rootView, missingId) as TextView?
            if (startButton != null) {
              missingId = R.id.tv_welcome
              if (ViewBindings.findChildViewById(rootView, missingId) as TextView? != null) {
                bindind = DramaTagBinding(
                  constraintLayout,
                  nativeLayout,
                  recyclerView,
                  constraintLayout,
                  progressText,
                  startButton
                )
                AdManager.getAd("int_ad")?.load("preload", AdShower.rewardDisplayId, null)
                bindind.startButton.setOnClickListener {
                  // The picked tags are sent after the sheet closes; the splash moves on at once.
                  ScopeHelpers.launchGlobal { addTag(this@DramaTagSheet) }
                  dismiss()
                }
                val layoutManager = FlexboxLayoutManager(context)
                // Rows wrap, so items flow left to right and start a new line when the width runs
                // out.
                layoutManager.flexWrap = FlexWrap.WRAP
                layoutManager.flexDirection = FlexDirection.ROW
                bindind.recyclerView.layoutManager = layoutManager
                context.resources.getDimension(R.dimen.x12dp)
                bindind.recyclerView.setup(DramaTagSheetAction(this, 1))
                ScopeHelpers.launchInView(bindind.rootView, DramaTagSheetTask(this, null))
                adHelper = NativeAdController(contextT, bindind.nativeLayout)
                return
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; each step stops at the first null, so missingId
    // names that first absent view.
    throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
  }

  companion object {
    const val DEFAULT_INDEX = 0
    const val DEFAULT_VALUE = 0

    /**
     * Forwards to the instance updateCount.
     */
    fun updateCount(sheet: DramaTagSheet) = sheet.updateCount()
  }



  fun updateCount() {
    // Example: with 5 items and 2 selected this shows "2/5"; an empty list shows "0/0".
    bindind.progressText.text = "${items.count { it.isSelected }}/${items.size}"
  }
}

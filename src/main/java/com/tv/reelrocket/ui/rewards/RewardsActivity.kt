/*
 * Hosts the rewards screen. On start it places a RewardsFragment, with the formActivity argument
 * set to true, into the layout's container. It also shows a not-enough-coins toast from
 * initListeners and sends back-button taps through the activity's back dispatcher.
 */
package com.tv.reelrocket.ui.rewards

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import app.binding.FrameContainerBinding
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.base.BaseActivity
import reward2.RewardsFragment
import androidx.viewbinding.ViewBinding
import util.StringFormatHelper
import androidx.fragment.app.FragmentManager

/** A new transaction of [manager]; the second manager the callers pass is the same one. */
private fun StringFormatHelper.newTransaction(manager: FragmentManager, same: FragmentManager) = manager.beginTransaction()

class RewardsActivity : BaseActivity<FrameContainerBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun createBinding(): FrameContainerBinding {
        // Each required child is looked up in turn, and id always holds the last one tried, so the
        // exception names the first missing view. For example, a layout without ivBack fails with
        // ivBack's resource name.
        val view = layoutInflater.inflate(R.layout.activity_rewards, null, false)
        var id = R.id.flContainer
        val flContainer = ViewBindings.findChildViewById(view, id) as FrameLayout?
        if (flContainer != null) {
            id = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById(view, id) as ImageView?
            if (ivBack != null) {
                return FrameContainerBinding(view as FrameLayout, flContainer, ivBack)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initListeners() {
        // Tell the user there are not enough coins
        StringFormatHelper.showToast(
            getString(R.string.coins_not_enough_go_get_coins_first),
            1,
            Handler(Looper.getMainLooper())
        )
    }

    override fun initData() {

    }

    override fun initView() {
        // The new fragment replaces whatever flContainer already holds. commit() only schedules
        // the change rather than running it at once.
        StringFormatHelper.newTransaction(supportFragmentManager, supportFragmentManager).run {
            val containerViewId = R.id.flContainer
            val form = RewardsFragment.DEFAULT_VALUE
            val reserved1 = Bundle().apply { putBoolean("formActivity", true) }
            val fragment = RewardsFragment().apply { arguments = reserved1 }
            replace(
                containerViewId,
                fragment
            )

            commit()
        }

        // Set OnClick listeners
        binding.image.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks handle the tap
            // before the activity falls back to its default back behaviour.
            onBackPressedDispatcher.onBackPressed()
        }

    }
}

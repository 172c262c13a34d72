/*
 * Shows a web page in an AgentWeb view that fills the layout's container, with a back icon and the
 * hardware back key to leave. createBinding builds the view binding, and initView depends on it,
 * because it attaches the web view to binding.container and wires binding.ivBack. The page address
 * comes from the url property, which is read through the pageArgs delegate.
 */
package com.tv.reelrocket.incent.offer

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.just.agentweb.AgentWeb
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.base.BaseActivity
import de.ActivityIncentWebBinding
import delegate.PrefDelegate
import he.IncentWebViewClient
import spec.PrefSpec

/**
 * Shows an offer webpage in an AgentWeb instance.
 */
class IncentWebActivity : BaseActivity<ActivityIncentWebBinding>() {

    private val pageArgs = PrefDelegate(PrefSpec(null, "", 0))

    init {
        System.currentTimeMillis()
    }

    private val url: String by pageArgs
    private val sourcePage: String by pageArgs

    private var isFirstLoad = true

    protected var isImmersivePage = true

    private var agentWeb: AgentWeb? = null

    override fun createBinding(): ActivityIncentWebBinding {
        val view = layoutInflater.inflate(R.layout.activity_incent_web, null, false)
        // id always names the view being looked up, so the exception below reports exactly which
        // one is missing, e.g. R.id.ivBack when only the container was found.
        var id = R.id.container
        val container = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (container != null) {
            id = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, id)
            if (ivBack != null) {
                return ActivityIncentWebBinding(view as ConstraintLayout, container, ivBack)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // The fullscreen and stable-layout flags are ORed into the existing flags so that flags
        // already set are kept.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // AgentWeb构建
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                binding.container,
                -1,
                LinearLayout.LayoutParams(-1, -1),
            )
            .useDefaultIndicator()
            .setWebViewClient(IncentWebViewClient(this))
            .createAgentWeb()
            .go(url)
        binding.ivBack.visibility = View.VISIBLE
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when {
            keyCode == KeyEvent.KEYCODE_BACK -> {
                // Back first walks the web history; the activity finishes only when there is no
                // page left to go back to, and the key is consumed either way.
                agentWeb?.let {
                    // 返回键
                    if (!it.back()) {
                        finish()
                    }
                    true
                } ?: super.onKeyDown(keyCode, event)
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
    }
}

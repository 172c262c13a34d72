/*
 * Shows a web page under a title bar. The URL and the title come from the launching intent through
 * IntentExtraDelegate. initView shows the title, makes back finish the activity and loads the URL
 * into the WebView; the other hooks are empty.
 */
package com.tv.reelrocket.ui.me

import androidx.viewbinding.ViewBindings

import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.me.login.IntentExtraDelegate
import app.binding.WebViewBinding
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.base.BaseActivity

class WebViewActivity : BaseActivity<WebViewBinding>() {
    /**
     * Property delegation reads these values each time they are accessed, which here happens in
     * initView, after the activity has its intent.
     */
    private val url by IntentExtraDelegate(null, "")
    private val title by IntentExtraDelegate(null, "")

    // Binds the required views; reports the first missing one by its resource name.
    override fun inflateBinding(): WebViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_webview, null, false)
        var id = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById(view, id) as ImageView?
        if (ivBack != null) {
            id = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById(view, id) as TextView?
            if (tvTitle != null) {
                id = R.id.webView
                val webView = ViewBindings.findChildViewById(view, id) as WebView?
                if (webView != null) {
                    return WebViewBinding(view as ConstraintLayout, ivBack, tvTitle, webView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        mBinding.image.setOnClickListener { finish() }
        mBinding.text.text = title
        // The URL is loaded exactly as it was passed in.
        mBinding.web.loadUrl(url)
    }

    override fun initListeners() {
    }

    override fun initData() {
    }
}

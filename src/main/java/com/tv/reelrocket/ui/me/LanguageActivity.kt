/*
 * Lets the user pick the app language from a list. initView sets up the list with
 * LanguageCallback, which renders each LanguageBean and applies a tapped language. initListeners
 * then builds the list and hands it to the adapter. A flag in CommonPrefs decides which languages
 * appear, and the selected row comes from the language saved in TokenPrefs.
 */
package com.tv.reelrocket.ui.me

import androidx.viewbinding.ViewBindings

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarListBinding
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.LanguageBean
import com.tv.reelrocket.ui.base.BaseActivity
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import app.me.login.LanguageCallback
import app.prefs.CommonPrefs
import app.prefs.TokenPrefs

class LanguageActivity : BaseActivity<AvatarListBinding>() {

    /**
     * Backing list that becomes the adapter's models; initListeners clears and rebuilds it on each
     * call, so repeated calls do not duplicate entries.
     */
    val languages: MutableList<LanguageBean> = ArrayList()

    // Binds the required views; reports the first missing one by its resource name.
    override fun inflateBinding(): AvatarListBinding {
        val view = layoutInflater.inflate(R.layout.activity_language, null, false)
        var id = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById(view, id) as ImageView?
        if (ivBack != null) {
            id = R.id.recycler
            val recycler = ViewBindings.findChildViewById(view, id) as RecyclerView?
            if (recycler != null) {
                id = R.id.tvTitle
                if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                    return AvatarListBinding(view as ConstraintLayout, ivBack, recycler)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        mBinding.imageView.setOnClickListener {
            finish()
        }

        mBinding.recyclerView.apply {
            divider { }
            // Rows are item_language, bound by the shared language binder; a tap applies the language.
            setup(LanguageCallback(this@LanguageActivity, 1))
        }
    }

    override fun initListeners() {
        languages.clear()
        languages.add(LanguageBean("中文简体", false, "zh_hans"))
        languages.add(LanguageBean("中文繁体", false, "zh_hant"))
        languages.add(LanguageBean("English", false, "en"))
        // CommonPrefs is created on first use. The flag defaults to true when its key is absent,
        // so the three extra languages show unless false was stored.
        if (CommonPrefs.prefs == null) {
            CommonPrefs.prefs = CommonPrefs.createPrefs()
        }
        if (CommonPrefs.prefs!!.getBoolean("app_set_show_in_language", true)) {
            languages.add(LanguageBean("bahasa Indonesia", false, "in"))
            languages.add(LanguageBean("แบบไทย", false, "th"))
            languages.add(LanguageBean("Tiếng Việt", false, "vi"))
        }
        val language = TokenPrefs.getLanguage()
        // Each bean whose code equals the saved language is marked selected; for example, a saved
        // "en" selects English. An empty saved value leaves every row unselected.
        if (TokenPrefs.getLanguage().isNotEmpty()) {
            for (bean in languages) {
                if (bean.code == language) {
                    bean.select = true
                }
            }
        }
        // bindingAdapter works only after setup in initView has run, so this assignment needs
        // initView to come first.
        mBinding.recyclerView.bindingAdapter.models = languages

    }

    override fun initData() {
    }
}

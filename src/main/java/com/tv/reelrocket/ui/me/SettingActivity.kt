package com.tv.reelrocket.ui.me

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SettingBinding
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.ui.base.BaseActivity
import app.prefs.UserPrefs

class SettingActivity : BaseActivity<SettingBinding>() {

    // Binds the required views; reports the first missing one by its resource name.
    override fun inflateBinding(): SettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        var id = R.id.btnPrivacyPolicy
        val btnPrivacyPolicy = ViewBindings.findChildViewById(view, id) as RelativeLayout?
        if (btnPrivacyPolicy != null) {
            id = R.id.btnSignOut
            val btnSignOut = ViewBindings.findChildViewById(view, id) as TextView?
            if (btnSignOut != null) {
                id = R.id.btnTermsOfService
                val btnTermsOfService = ViewBindings.findChildViewById(view, id) as RelativeLayout?
                if (btnTermsOfService != null) {
                    id = R.id.ivAuto
                    val ivAuto = ViewBindings.findChildViewById(view, id) as ImageView?
                    if (ivAuto != null) {
                        id = R.id.ivBack
                        val ivBack = ViewBindings.findChildViewById(view, id) as ImageView?
                        if (ivBack != null) {
                            id = R.id.tvTitle
                            if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                                id = R.id.tvVersion
                                val tvVersion = ViewBindings.findChildViewById(view, id) as TextView?
                                if (tvVersion != null) {
                                    return SettingBinding(view as ConstraintLayout, btnPrivacyPolicy, btnSignOut, btnTermsOfService,
                                        ivAuto, ivBack, tvVersion)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initListeners() {
        // Flags 0 ask for no extra package details; only versionName is used.
        mBinding.tvVersion.text = getString(R.string.version, packageManager.getPackageInfo(packageName, 0).versionName)
        // The initial state comes from prefs. The click handler below only posts to oneLiveData
        // and writes no pref itself.
        mBinding.ivAuto.isSelected = UserPrefs.isAutoUnlockShortPlay()
        mBinding.ivAuto.setOnClickListener {
            // The state is flipped first, so the value posted is the new state.
            it.isSelected = !it.isSelected

            if (it.isSelected) {
                // postValue can be called from any thread. If the switch is toggled several times
                // before the main thread runs, observers may see only the last value.
                ReelRocketAPP.oneLiveData.postValue(true)
            } else {
                ReelRocketAPP.oneLiveData.postValue(false)
            }
        }
    }

    override fun initData() {
    }

    override fun initView() {
        mBinding.btnTermsOfService.setOnClickListener {
            val userAgreement = getString(R.string.user_agreement)
            this@SettingActivity.startToWebViewActivity(userAgreement, NetworkServiceManager.getWebViewUrl("${getCountryOrLanguage().lowercase()}/protocol.html"))
        }
        mBinding.btnPrivacyPolicy.setOnClickListener {
            val privacyPolicy = getString(R.string.privacy_policy)
            this@SettingActivity.startToWebViewActivity(privacyPolicy, NetworkServiceManager.getWebViewUrl("${getCountryOrLanguage().lowercase()}/terms-of-service.html"))
        }
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.btnSignOut.setOnClickListener {
            // The negative button does nothing. logoutAsync runs only when the user confirms.
            this@SettingActivity.alert(getString(R.string.want_to_exit_login), getString(R.string.sure),
                negativeText = getString(R.string.cancel), negative = {
                }) {
                logoutAsync(this)
            }
        }
        // Prefs are created lazily before the first read.
        if (UserPrefs.prefs == null) {
            UserPrefs.prefs = UserPrefs.createPrefs()
        }
        // Sign-out is hidden unless sp_is_login is stored as true. A missing key counts as logged
        // out.
        mBinding.btnSignOut.visibility = if (UserPrefs.prefs!!.getBoolean("sp_is_login", false)) View.VISIBLE else View.GONE
    }
}

/*
 * Settings screen with terms, privacy policy, sign-out, back, an auto-unlock switch and the app
 * version. Every click goes to a SettingClickListener, told apart by the integer it is built with:
 * 0 back, 1 terms, 2 privacy, 3 sign out, 4 the switch. initListeners shows the version and the
 * switch's saved state. initView wires the other buttons and shows sign-out only for a logged-in
 * user.
 */
package com.tv.reelrocket.ui.me

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SettingBinding
import com.tv.reelrocket.R
import app.me.login.SettingClickListener
import com.tv.reelrocket.ui.base.BaseActivity
import app.prefs.UserPrefs

class SettingActivity : BaseActivity<SettingBinding>() {

    // Binds the required views; reports the first missing one by its resource name.
    override fun inflateBinding(): SettingBinding {
        // The lookup order sets which missing view the error names. tvTitle must exist but is not
        // kept in the binding.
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
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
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
        // The version name is read from PackageManager for this app's own package and formatted
        // into the version string.
        mBinding.tvVersion.text = getString(R.string.version, packageManager.getPackageInfo(packageName, 0).versionName)
        // The initial state comes from prefs. The click handler flips the switch and writes the
        // new state to the prefs.
        mBinding.ivAuto.isSelected = UserPrefs.isAutoUnlockShortPlay()
        mBinding.ivAuto.setOnClickListener(SettingClickListener(this, 4))
    }

    override fun initData() {
    }

    override fun initView() {
        mBinding.btnTermsOfService.setOnClickListener(SettingClickListener(this, 1))
        mBinding.btnPrivacyPolicy.setOnClickListener(SettingClickListener(this, 2))
        mBinding.ivBack.setOnClickListener(SettingClickListener(this, 0))
        // The logout dialog asks first; logging out runs only when the user confirms.
        mBinding.btnSignOut.setOnClickListener(SettingClickListener(this, 3))
        // UserPrefs is created on first use. sp_is_login defaults to false, so with the key unset
        // the sign-out button is set to GONE and takes no layout space.
        if (UserPrefs.prefs == null) {
            UserPrefs.prefs = UserPrefs.createPrefs()
        }
        mBinding.btnSignOut.visibility = if (UserPrefs.prefs!!.getBoolean("sp_is_login", false)) View.VISIBLE else View.GONE
    }
}

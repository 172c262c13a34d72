/*
 * Login screen with Facebook and Google entry points. initView fills the first-login bonus text
 * from a stored coin amount, attaches LoginClickListener handlers and turns the agreement sentence
 * into text with two clickable spans. initListeners builds the Google sign-in client.
 * onActivityResult takes the result for request code 9001 and, on success, runs
 * tripartiteLoginCoroutine with the signed-in account inside a lifecycle-bound network scope.
 */
package com.tv.reelrocket.ui.me

import androidx.viewbinding.ViewBindings

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TitleDividerBinding
import app.me.login.tripartiteLoginCoroutine
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.base.BaseActivity
import com.drake.spannable.replaceSpan
import logging.AppLogger
import app.prefs.UserPrefs
import com.drake.net.utils.scopeNetLife
import app.ui.SystemUtils
import app.me.login.AgreementLinkAction
import app.me.login.LoginClickListener
import textlink.LinkMovementMethodExt

class LoginActivity : BaseActivity<TitleDividerBinding>() {

    // Binds the required views; reports the first missing one by its resource name.
    override fun inflateBinding(): TitleDividerBinding {
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        // Lookups run in this order, and the first missing view is the one named in the error.
        // ivFacebook, ivLogo, tvFacebook, tvTips and tvWelcomeTo are only checked for presence and
        // are not kept in the binding.
        var id = R.id.facebookLogin
        val facebookLogin: View? = ViewBindings.findChildViewById(view, id)
        if (facebookLogin != null) {
            id = R.id.googleBg
            val googleBg: View? = ViewBindings.findChildViewById(view, id)
            if (googleBg != null) {
                id = R.id.ivBack
                val ivBack = ViewBindings.findChildViewById(view, id) as ImageView?
                if (ivBack != null) {
                    id = R.id.ivFacebook
                    if (ViewBindings.findChildViewById(view, id) as ImageView? != null) {
                        id = R.id.ivLogo
                        if (ViewBindings.findChildViewById(view, id) as ImageView? != null) {
                            id = R.id.tvFacebook
                            if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                                id = R.id.tvFacebookLoginRewardCoins
                                val tvFacebookLoginRewardCoins = ViewBindings.findChildViewById(view, id) as TextView?
                                if (tvFacebookLoginRewardCoins != null) {
                                    id = R.id.tvPrivacyPolicy
                                    val tvPrivacyPolicy = ViewBindings.findChildViewById(view, id) as TextView?
                                    if (tvPrivacyPolicy != null) {
                                        id = R.id.tvTips
                                        if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                                            id = R.id.tvWelcomeTo
                                            if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                                                return TitleDividerBinding(view as ConstraintLayout, facebookLogin, googleBg, ivBack,
                                                    tvFacebookLoginRewardCoins, tvPrivacyPolicy)
                                            }
                                        }
                                    }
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
        // Asks Google for an ID token tied to the given web client ID, plus the email address.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)

    }

    override fun initView() {
        // Sets immersive display for this activity through SystemUtils before the views are
        // filled.
        SystemUtils.setImmersive(this, 0, null)
        if (UserPrefs.prefs == null) {
            UserPrefs.prefs = UserPrefs.createPrefs()
        }
        // UserPrefs is created on first use. The bonus amount defaults to 50, so with the key
        // unset the message is formatted with "50". The number is passed in as text.
        mBinding.titleView.text = getString(R.string.first_login_get_50_bonus, "${UserPrefs.prefs!!.getInt("sp_facebook_login_reward_coin", 50)}")
        // Both click targets use LoginClickListener and differ only by the integer passed with the
        // activity.
        mBinding.imageView.setOnClickListener(LoginClickListener(this, 0))
        mBinding.bottomDivider.setOnClickListener(LoginClickListener(this, 1))
        // One shared LinkMovementMethodExt is created on first use. Without a movement method, the
        // spans added below would not respond to taps.
        if (LinkMovementMethodExt.instance == null) {
            LinkMovementMethodExt.instance = LinkMovementMethodExt()
        }
        mBinding.subtitleView.movementMethod = LinkMovementMethodExt.instance
        val privacyPolicy = getString(R.string.privacy_policy)
        val userAgreement = getString(R.string.user_agreement)
        // replaceSpan swaps the localized privacy policy and user agreement phrases in the
        // sentence for AgreementLinkAction spans built with 1 and 3. If a translation of the
        // sentence lacks the exact phrase, that link does not appear.
        mBinding.subtitleView.text = getString(R.string.by_continuing_you_agree_to_the_user_agreement_and_privacy_policy)
            .replaceSpan(privacyPolicy, replacement = AgreementLinkAction(this, 1))
            .replaceSpan(userAgreement, replacement = AgreementLinkAction(this, 3))
    }

    override fun initData() {
    }

    /**
     * Assigned in initListeners. Because it is lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleSignInClient: GoogleSignInClient

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 这里处理 Google 登录结果
        if (requestCode == 9001) { // GOOGLE_SIGN_IN_REQUEST_CODE
            // Turns the sign-in result intent into a Task. On success, getResult returns the
            // GoogleSignInAccount or throws ApiException.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            val exception = task.exception
            if (task.isSuccessful) {
                try {
                    val account = task.getResult(ApiException::class.java)
                    // scopeNetLife ties the login coroutine to this activity's lifecycle, so the
                    // coroutine is cancelled if the activity is destroyed first.
                    scopeNetLife { tripartiteLoginCoroutine(this@LoginActivity, account) }
                } catch (e: ApiException) {
                }
            } else {
                val errorCode: Int? = exception?.let {
                    (exception as ApiException).statusCode
                }
                // On failure only the exception's text is logged, and the screen stays as it is.
                AppLogger.log("$exception")

            }
        }
    }
}

package reward

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.base.BaseActivity
import com.tv.reelrocket.ui.me.SettingActivity

/**
 * A dialog that confirms with the user that they want to log out.
 * It provides options to agree (log out) or close the dialog.
 *
 * @param settingActivity The activity context.
 */
class LogoutDialog(
    settingActivity: SettingActivity,
    val onConfirm: () -> Unit
) : Dialog(settingActivity, R.style.BaseDialog) {

    val activity: BaseActivity<*> = settingActivity

    /**
     * Null until the first login attempt creates it.
     */
    var loadingPopup: LoadingPopup?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_log_out)

        // Assigning replaces all other paint flags, leaving only the underline.
        findViewById<TextView>(R.id.btnClose)!!.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.btnClose)!!.setOnClickListener {
            dismiss()
        }

        // Google sign-in is configured to request an ID token and the user's email.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com") //web client id
                .requestEmail()
                .build()
        val mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)

        // Agreeing starts the guest login.
        findViewById<TextView>(R.id.btnAgree)!!.setOnClickListener(DialogClickListener(this, 1))
    }
}

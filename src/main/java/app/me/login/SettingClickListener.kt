/*
 * Handles taps on the settings screen, choosing the action from the number it was built with. 0
 * closes the screen, 1 and 2 open the terms and privacy pages in WebViewActivity, 3 shows a logout
 * dialog, and any other value toggles auto-unlock.
 */
package app.me.login

import android.content.Context
import android.content.Intent
import android.view.View
import app.binding.SettingBinding
import app.prefs.UserPrefs
import com.tv.reelrocket.ui.me.SettingActivity
import com.tv.reelrocket.ui.me.WebViewActivity
import reward.LogoutDialog
import abtest.IntentExtras

class SettingClickListener(private val activity: SettingActivity,private val action:Int):View.OnClickListener{
    override fun onClick(p0: View?) {
        val context = activity
        when(action){
            0-> context.finish()
            1-> openWebView(context,"Terms of Service","https://terms.example/home")
            2->openWebView(context,"Privacy Policy","https://privacy.example/home")
            // The dialog gets a callback that finishes the settings activity.
            3-> LogoutDialog(context){ context.finish() }.show()
            else ->{
                // The selected state of autoUnlock mirrors the stored setting; each tap flips it
                // and saves the new value.
                val binding = context.binding as SettingBinding
                if (binding.autoUnlock.isSelected){
                    binding.autoUnlock.isSelected = false
                    UserPrefs.setAutoUnlockShortPlay(false)
                }else{
                    binding.autoUnlock.isSelected = true
                    UserPrefs.setAutoUnlockShortPlay(true)
                }
            }
        }
    }

    /**
     * Title and url reach WebViewActivity as intent extras.
     */
    private fun openWebView(context:Context,title:String,url:String){
        val extras = arrayOf("title" to title,"url" to url)
        val intent = Intent(context,WebViewActivity::class.java)
        if (extras.isNotEmpty()){
            IntentExtras.putExtras(intent, *extras)
        }
        context.startActivity(intent)
    }

}

/*
 * Handles a tap on one of the language choices in UploadDataActivity, picking the action by index.
 * Indices 0 to 5 reload feeds for a language code, while 6, 7 and any other value store a language
 * in TokenPrefs and show the loading view.
 */
package app.me.login

import android.view.View
import app.prefs.TokenPrefs
import com.tv.reelrocket.ui.me.UploadDataActivity

class LanguageClickListener(private val activity:UploadDataActivity,private val index:Int) : View.OnClickListener{
    override fun onClick(p0: View?) {
        when(index){
            0-> activity.loadFeeds("zh_hans")
            1-> activity.loadFeeds("en")
            2-> activity.loadFeeds("vi")
            3-> activity.loadFeeds("in")
            4-> activity.loadFeeds("th")
            5-> activity.loadFeeds("zh_hant")
            6->{
                TokenPrefs.setLanguage("zh_hans")
                activity.setLoadingVisible(true)
            }
            7->{
                TokenPrefs.setLanguage("en")
                activity.setLoadingVisible(true)
            }
            else ->{
                // Any index above 7 or below 0 ends up here and stores zh_hant.
                TokenPrefs.setLanguage("zh_hant")
                activity.setLoadingVisible(true)
            }
        }
    }
}

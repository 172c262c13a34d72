/*
 * Dialog announcing coins given to a new user, which closes itself after three seconds. onCreate
 * fills the title and amount from the coins string and registers its dismiss listener. When
 * showNative is set and the layout has a native container, NewUserCoinsRunnable index 0 loads an
 * ad after 200 ms. Index 1, posted at 3000 ms, clears the container and dismisses the dialog.
 */
package reward

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import base.BaseDialog
import com.tv.reelrocket.R

class NewUserRewardCoinsDialog(contextT: Context, val coins: String, val showNative:Boolean) : BaseDialog(contextT) {

    /**
     * Set in onCreate from the layout, and set to null by the auto-close runnable before
     * dismissal.
     */
    var nativeLayout:FrameLayout? = null
    val handler = Handler(Looper.getMainLooper())

    companion object{
        const val DEFAULT_CODE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_new_user_reward_coins
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setOnDismissListener(NewUserCoinsDismissListener())
        findViewById<TextView>(R.id.tvTitle)?.setText(context.getString(R.string.free_gift_of_100_coins_for_you,coins))
        findViewById<TextView>(R.id.tvCoins)?.setText( context.getString(R.string.add_coins,coins))
        // The 3000 ms runnable stays posted after a manual close and still calls dismiss later.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }

        nativeLayout = findViewById(R.id.nativeLayout)
        if(showNative && nativeLayout != null){
            nativeLayout?.postDelayed(NewUserCoinsRunnable(this,0),200)
        }

        handler.postDelayed(NewUserCoinsRunnable(this,1),3000)
    }
}

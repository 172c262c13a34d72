package base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.tv.reelrocket.R

/** A dialog in the app's dialog style whose content is the layout that the subclass names. */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }
}

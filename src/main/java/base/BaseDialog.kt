/*
 * Dialog base that sets the subclass's layout in onCreate and makes findViewById throw instead of
 * returning null.
 */
package base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.tv.reelrocket.R

/** A dialog in the app's dialog style whose content is the layout that the subclass names. */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set here, so views exist only from onCreate on; looking up an absent id
        // throws NullPointerException.
        setContentView(getLayoutId())
    }

    /** The dialogs look up views their layout has, so the lookup is typed non-null. */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!
}

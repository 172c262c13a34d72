package app.dispatch

import android.content.Context
import android.widget.Toast
import appcontext.AppContextHolder
import com.inmobi.media.X0

/**
 * Kind 0 hands the message to X0.b; every other kind shows a short toast.
 */
class MessageRunnable(val message: String, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> X0.b(message)
            else -> {
                val ctx: Context = AppContextHolder.getContext()
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

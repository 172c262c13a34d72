package app.dispatch

import android.content.Context
import android.widget.Toast
import appcontext.AppContextHolder

/**
 * Every kind shows a short toast (kind 0, an InMobi SDK lambda, waits in src/pending/java).
 */
class MessageRunnable(val message: String, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val ctx: Context = AppContextHolder.getContext()
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

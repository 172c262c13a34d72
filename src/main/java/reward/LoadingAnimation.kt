/*
 * Reposts itself every 500 ms and stops for good once the view is detached; start it with one
 * post.
 */
package reward

import android.widget.TextView

/** Animates "loading" dots on [textView] while it is attached: ".", "..", "...", again. */
class LoadingAnimation(private val textView: TextView) : Runnable {
    private val base = textView.text.toString().trimEnd('.')
    private var dots = 0

    override fun run() {
        if (!textView.isAttachedToWindow) return
        // Cycles 1, 2, 3, 1: from 3 the remainder is 0, plus 1.
        dots = dots % 3 + 1
        textView.text = base + ".".repeat(dots)
        textView.postDelayed(this, 500L)
    }
}

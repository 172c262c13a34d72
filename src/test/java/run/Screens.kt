/*
 * Helpers that move Robolectric's main looper forward while leaving real time for background
 * threads, and that read or picture every window on screen. idle and waitFor advance looper time
 * in steps with short real sleeps between them. rootViews reads the window list from
 * WindowManagerGlobal by reflection, and visibleTexts and screenshot both walk that list.
 */
package run

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Drives the app under Robolectric like a device: time passes, screens are read and pictured. */
object Screens {
    /** Lets [ms] of main-thread time pass in small steps while the IO threads run. */
    fun idle(ms: Long = 200) {
        var left = ms
        while (left > 0) {
            // Each 50 ms of looper time costs 10 ms of real sleep; idle(200) is four such steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            left -= 50
        }
    }

    /** Idles until [done] holds, for at most [ms] of main-thread time. */
    fun waitFor(ms: Long = 20_000, done: () -> Boolean): Boolean {
        var left = ms
        while (left > 0) {
            if (done()) return true
            // Each round advances 100 ms of looper time, so the default 20 000 ms gives 200
            // rounds.
            idle(100)
            Thread.sleep(40) // real time too, for the server and IO threads on a busy machine
            left -= 100
        }
        // A last check after time runs out still counts a condition met during the final step.
        return done()
    }

    /** Every window's root view (activity, dialogs, popups), bottom first. */
    @Suppress("UNCHECKED_CAST")
    fun rootViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        // mViews is private, so reflection opens it to reach every added window's root view.
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        // Copied, so windows added or removed later do not change the list the caller walks.
        return ArrayList(field.get(instance) as List<View>)
    }

    /** The texts the user can see, window by window. */
    fun visibleTexts(): List<String> {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            // isShown is false when the view or any ancestor is hidden, so the whole subtree is
            // skipped.
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString().replace('\n', ' '))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        rootViews().forEach { walk(it) }
        return texts
    }

    /** Draws every window onto one picture of the screen and saves it as a PNG. */
    fun screenshot(file: File) {
        val roots = rootViews().filter { it.isShown && it.width > 0 && it.height > 0 }
        // The first shown root sets the picture's size; with no shown window, no file is written.
        val base = roots.firstOrNull() ?: return
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        val at = IntArray(2)
        for (root in roots) {
            // Each root is drawn at its on-screen offset, so dialogs and popups land over the
            // activity as they appear.
            root.getLocationOnScreen(at)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

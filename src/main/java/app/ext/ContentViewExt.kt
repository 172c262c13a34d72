/*
 * Finds the activity's content frame and removes the pause-ad overlay from it by its view tag.
 */
package app.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** The activity's content view (android.R.id.content), the parent of overlays like the pause ad. */
fun Activity.findContentView(): ViewGroup? = findViewById<View>(android.R.id.content) as? ViewGroup

/** Takes the detail page's pause ad ("pause_view_tag") off the page [context] shows, if it is there. */
fun appcontext.AppContextHolder.hidePauseAd(context: android.content.Context) {
    // A non-Activity context or a non-ViewGroup content view ends the call with nothing removed.
    val content = (context as? Activity)?.findContentView() ?: return
    content.findViewWithTag<View>("pause_view_tag")?.let { content.removeView(it) }
}

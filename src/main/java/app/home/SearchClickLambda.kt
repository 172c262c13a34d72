/*
 * Opens the search screen from the home fragment when a view is tapped, then applies a fade-in and
 * fade-out transition.
 */
package app.home

import abtest.IntentUtils
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.search.SearchActivity

class SearchClickLambda(private val fragment: HomeFragment) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        val params = arrayOf<Pair<String, Any?>>()
        val intent = fragment.context?.let {
            Intent(it, SearchActivity::class.java).apply {
                if (params.isNotEmpty()) IntentUtils.putExtras(this, *params)
            }
        } ?: Intent()
        fragment.startActivity(intent)
        // API level 34 and above uses overrideActivityTransition for the opening transition, and
        // older levels fall back to the deprecated overridePendingTransition with the same
        // animations.
        if (Build.VERSION.SDK_INT >= 34) fragment.activity?.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.page_fade_in, R.anim.page_fade_out) else @Suppress("DEPRECATION") fragment.activity?.overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out)
    }
}

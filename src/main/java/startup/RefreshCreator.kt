/*
 * Serves as SmartRefreshLayout's default creator, giving every refresh layout the same spinner as
 * header and as footer. Each call builds a new SpinnerComponent, since one view cannot sit in two
 * layouts.
 */
package startup

import android.content.Context
import android.view.Gravity
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** The app's default pull-to-refresh header and load-more footer: a small spinner. */
class RefreshCreator(val app: Context) : DefaultRefreshHeaderCreator, DefaultRefreshFooterCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader = SpinnerComponent(context)

    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter = SpinnerComponent(context)

    /**
     * Takes both the header and the footer role, so one class serves both creators.
     */
    class SpinnerComponent(context: Context) : SimpleComponent(context, null, 0), RefreshHeader, RefreshFooter {
        init {
            // 36 dp in pixels: at density 2.75 that is 99 px, and the minimum height below becomes
            // 198 px.
            val size = (36 * context.resources.displayMetrics.density).toInt()
            addView(ProgressBar(context), RelativeLayout.LayoutParams(size, size).apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
            gravity = Gravity.CENTER
            minimumHeight = size * 2
        }
    }
}

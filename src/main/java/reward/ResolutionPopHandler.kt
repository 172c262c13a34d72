/*
 * Supplies both callbacks for the resolution-setting popup's list, chosen by kind. Any non-zero
 * kind sets up the BindingAdapter: it registers item_resolution for Resolution models, installs
 * ResolutionItemBinder and hooks tvResolution clicks to a kind 0 handler. Kind 0 reads the tapped
 * row's Resolution, passes it to pop.callback and dismisses the popup.
 */
package reward

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.ss.ttvideoengine.Resolution
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.pop.ResolutionSettingPop
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

class ResolutionPopHandler(
    val pop: ResolutionSettingPop,
    val kind: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                (p2 as Number).toInt()
                val resolution = holder.getModel<Resolution>()
                pop.callback(resolution)
                pop.dismiss(true)
            }
            else -> {
                val setup = p1 as BindingAdapter
                val recyclerView = p2 as RecyclerView
                val layout = R.layout.item_resolution
                // Register the item layout for Resolution models; interface types use a separate pool
                if (Modifier.isInterface(Resolution::class.java.modifiers)) {
                    setup.interfacePool[typeOf<Resolution>()] = { layout }
                } else {
                    setup.typePool[typeOf<Resolution>()] = { layout }
                }
                setup.onBind(ResolutionItemBinder(pop))
                // The click handler reuses this class with kind 0, so a tap on tvResolution runs
                // the first branch with the holder and the position.
                setup.onClick(R.id.tvResolution, block = ResolutionPopHandler(pop, 0))
            }
        }
    }
}

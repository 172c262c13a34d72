/*
 * Binds one Resolution row in the ResolutionSettingPop list. It reuses the row's cached text
 * binding or creates one, shows the resolution's label for video, and marks the row selected when
 * it matches the pop's current resolution.
 */
package reward

import com.drake.brv.BindingAdapter.BindingViewHolder
import android.view.View
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.model.VideoRef
import app.binding.TextPairBinding as ItemResolutionBinding
import com.tv.reelrocket.ui.pop.ResolutionSettingPop

class ResolutionItemBinder(private val pop: ResolutionSettingPop) :
    (BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingViewHolder) {
        val item = holder.getModel<Resolution>()
        // Creates the item binding once through its static factory and caches it on the holder
        val binding = (holder.viewBinding ?: ItemResolutionBinding::class.java.getMethod(
            "bind",
            View::class.java
        )
            .invoke(null, holder.itemView).also {
                holder.viewBinding = it as ItemResolutionBinding
            }) as ItemResolutionBinding
        binding.text.text = item.toString(VideoRef.TYPE_VIDEO)
        // Compared by name, so a row matches on its resolution name rather than on object
        // identity.
        binding.text.isSelected =
            pop.playInfo.currentResolution.name == item.name
    }
}

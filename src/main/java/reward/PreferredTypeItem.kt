/*
 * Pairs a video category with a mutable selection flag, unselected by default.
 */
package reward

import com.tv.reelrocket.data.model.VideoCategoryBean

data class PreferredTypeItem(
    val data: VideoCategoryBean,
    var isSelected: Boolean = false
)

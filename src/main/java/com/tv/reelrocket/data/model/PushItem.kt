/*
 * Push message data with optional video fields; the transient bitmap field is skipped by JVM
 * serialization.
 */
package com.tv.reelrocket.data.model

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class PushItem(
    var pushType: String,
    var title: String,
    var content: String,
    val videoId: Long = 0,
    val videoThumb: String = "",
    val sdkType: Int = 0,
    @Transient var bitmap: Bitmap? = null
)

package ad.loader

import android.graphics.drawable.Drawable

/**
 * 加载结果：图片及其标志位
 */
internal data class DrawableResult(
    @JvmField val drawable: Drawable,
    @JvmField val fromCache: Boolean
)

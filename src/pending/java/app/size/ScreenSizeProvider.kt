/*
 * Resolves to a square whose sides are the larger display dimension, so a 1080×2400 screen gives
 * 2400×2400 in either orientation.
 */
package app.size

import android.content.Context
import kotlin.math.max

class ScreenSizeProvider(
    @JvmField val context: Context
) : SizeResolver {
    override suspend fun resolveSize(): Any {
        val displayMetrics = context.resources.displayMetrics
        val maxSize = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = FixedSize(maxSize)
        return Size2(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two providers are equal only when they hold equal contexts.
        return other is ScreenSizeProvider && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}

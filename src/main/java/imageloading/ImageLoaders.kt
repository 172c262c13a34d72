/*
 * All three names return the same loader, the one the context's imageLoader extension gives, so
 * screens share one Coil loader.
 */
package imageloading

import android.content.Context
import coil.ImageLoader
import coil.imageLoader

/** The app-wide Coil image loader, under the names the screens ask for it. */
object ImageLoaders {
    fun imageLoader(context: Context): ImageLoader = context.imageLoader
    fun of(context: Context): ImageLoader = imageLoader(context)
    fun get(context: Context): ImageLoader = imageLoader(context)
}

/*
 * Wraps a Coil builder; every setter writes through at once, so build returns a request with
 * whatever was set before it.
 */
package app.view.attach

import android.content.Context
import android.widget.ImageView
import coil.request.ImageRequest
import coil.transform.Transformation

/** Builds a Coil [ImageRequest] the way the screens write it: `data = x`, `target(view)`, `build()`. */
class ImageRequestBuilder(context: Context) {
    private val builder = ImageRequest.Builder(context)

    var data: Any? = null
        set(value) {
            // The backing field keeps the last value so the getter can return it; Coil gets it
            // only through the setter.
            field = value
            builder.data(value)
        }

    fun target(imageView: ImageView) = apply { builder.target(imageView) }

    fun transformations(vararg transformations: Transformation) = apply { builder.transformations(*transformations) }

    fun build(): ImageRequest = builder.build()
}

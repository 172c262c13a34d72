/*
 * Loads each banner page's cover image into its ImageView through Coil, clipping it with rounded
 * corners.
 */
package app.home

import android.widget.ImageView
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import java.util.ArrayList
import coil.imageLoader
import coil.request.ImageRequest.Builder as h_2
import coil.transform.RoundedCornersTransformation as a_2

class ShortPlayBannerAdapter(private val fragment: HomeFragment, mData: ArrayList<ShortPlayInfo>) : BannerImageAdapter<ShortPlayInfo>(mData) {

    /**
     * Each bind enqueues an asynchronous request targeting the holder's ImageView, so the image
     * appears once loading finishes. The corner radius is R.dimen.x4dp converted to pixels.
     */
    override fun onBindView(holder: BannerImageHolder, data: ShortPlayInfo, position: Int, size: Int) {
        val imageView: ImageView = holder.imageView
        val coverImage = data.coverImage
        val imageLoader = imageView.context.imageLoader
        // Build a request for the cover image with rounded corners
        val request = h_2(imageView.context)
        request.data(coverImage)
        request.target(imageView)
        request.transformations(a_2(fragment.resources.getDimension(R.dimen.x4dp)))
        imageLoader.enqueue(request.build())
    }
}

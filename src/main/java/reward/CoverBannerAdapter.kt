/*
 * Loads each banner item's coverImage into the holder's ImageView with Coil, rounding the corners
 * by the x4dp dimension, and enqueues the request so the image arrives asynchronously.
 */
package reward

import android.widget.ImageView
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import appcontext.AppContextHolder as AppGlobals
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

class CoverBannerAdapter(list: ArrayList<ShortPlayInfo>) : BannerImageAdapter<ShortPlayInfo>(list) {
    override fun onBindView(
        holder: BannerImageHolder,
        data: ShortPlayInfo,
        position: Int,
        size: Int
    ) {
        val iv: ImageView = holder.imageView
        val url = data.coverImage

        val loader = Coil.imageLoader(iv.getContext())
        val request = ImageRequest.Builder(iv.getContext())
        request.data(url)
        request.target(iv)
        val app = ReelRocketAPP.instance
        // The corner radius is read in pixels from the application resources rather than from the
        // view's context.
        val dimension = AppGlobals.getContext().getResources().getDimension(R.dimen.x4dp)
        request.transformations(RoundedCornersTransformation(dimension))
        loader.enqueue(request.build())
    }
}

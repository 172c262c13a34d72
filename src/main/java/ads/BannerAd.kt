/*
 * Declares the two show entry points a banner ad adds to BaseAd. One takes a placement name and
 * show2 does not.
 */
package ads

import ad.scene.AdUnit
import ad.scene.BannerCallback
import android.view.ViewGroup

abstract class BannerAd(adUnit: AdUnit) : BaseAd(adUnit){
     abstract fun show(container: ViewGroup, dataMap: HashMap<String, Any>, placement:String, callback: BannerCallback)
    abstract fun show2(container: ViewGroup, dataMap: HashMap<String, Any>, callback: BannerCallback)
}

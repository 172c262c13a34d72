/*
 * Turns an AdPlacement into a MAX native ad view. Each view id of the placement goes to the
 * matching binder setter, and the view is built from the placement's layout in the given context.
 */
package app.ads.callback

import ads.AdPlacement
import android.content.Context
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder

/** Builds the MAX native ad view of a placement's layout. */
object NativeAdViewFactory {
    /**
     * A new view is made on every call; nothing is cached.
     */
    fun create(placement: AdPlacement, context: Context): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(placement.layoutId)
            .setTitleTextViewId(placement.titleId)
            .setBodyTextViewId(placement.bodyId)
            .setAdvertiserTextViewId(placement.advertiserId)
            .setIconImageViewId(placement.iconId)
            .setMediaContentViewGroupId(placement.mediaId)
            .setOptionsContentViewGroupId(placement.optionsId)
            .setCallToActionButtonId(placement.callToActionId)
            .build()
        return MaxNativeAdView(binder, context)
    }
}

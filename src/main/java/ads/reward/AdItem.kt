/*
 * Pairs a banner ad with a string index; as a data class it compares by both fields.
 */
package ads.reward

import ads.BannerAd

data class AdItem(val ad: BannerAd, val index: String)

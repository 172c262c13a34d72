/*
 * initAdPlacements tags each pool it builds with one of these.
 */
package ad.scene

/** The format of an ad unit, written by the AdScenes that holds it. */
enum class AdFormat {
    UNKONW,
    REWARD,
    INTERSTITIAL,
    APP_OPEN,
    NATIVE,
}

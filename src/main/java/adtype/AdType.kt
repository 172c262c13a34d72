/*
 * AdShower.typeOf maps pool names onto these, and any unknown pool becomes Splash.
 */
package adtype

/** The ad kinds the not-shown reports name. */
enum class AdType {
    Splash,
    RewardedVideo,
    Interstitial,
    Native,
}

/*
 * Keeps ad placements in name-keyed maps per mediation kind, and resolveAd looks a name up in the
 * map that its mediation selects.
 */
package ads

import ad.scene.AdMediation
import java.util.HashMap

object AdRegistry {
    val fullscreenAds = HashMap<String, AdPlacement>()
    val defaultAds = HashMap<String, AdPlacement>()
    val backupAds = HashMap<String, AdPlacement>()
    var fallbackAd: AdPlacement? = null


    fun resolveAd(placementName: String, mediation: AdMediation): AdPlacement {
        // DEFAULT and MAX share one map with a fallback. A null result for any kind throws
        // NullPointerException.
        return when (mediation) {
            AdMediation.DEFAULT, AdMediation.MAX -> defaultAds[placementName] ?: fallbackAd
            AdMediation.FULL_SCREEN -> fullscreenAds[placementName]
            AdMediation.BACKUP_NETWORK -> backupAds[placementName]
        }!!
    }
}

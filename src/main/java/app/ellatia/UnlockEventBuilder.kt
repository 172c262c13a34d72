/*
 * Fills a request body with the JSON for an episode unlock. The constructor supplies the id,
 * episode, unlock type and sdk type, while the free-episode, coin and unlock-episode values are
 * read from UnlockConfig each time invoke runs.
 */
package app.ellatia

import app.prefs.UnlockConfig
import com.drake.net.request.BodyRequest

class UnlockEventBuilder(
    private val ellatiaId: Long,
    private val episode: Int,
    private val unlockType: Int,
    private val sdkType: Int
) : (BodyRequest) -> Unit {
    override fun invoke(builder: BodyRequest) {
        builder.json(
            "ellatiaId" to ellatiaId,
            "whichEpisode" to episode,
            "unlockType" to unlockType,
            "freeEpisode" to UnlockConfig.freeEpisode(),
            "unlockCoins" to UnlockConfig.unlockCoins(),
            "unlockEpisode" to UnlockConfig.unlockEpisode(),
            "sdkType" to sdkType
        )
    }
}

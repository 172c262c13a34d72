/*
 * Three ints kept in one prefs file, read with fixed defaults, each reached through several alias
 * getters that all return the same stored value.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder
import com.tv.reelrocket.data.model.EpConfig

/**
 * The episode-unlock settings last received from the remote config (file "sp_ep_config"). Before
 * any arrives: no extra free episodes, 30 coins an episode, one episode per watched ad.
 */
object UnlockConfig {
    /**
     * Set on first access to the object, which needs AppContextHolder.app already assigned.
     */
    @JvmField var prefs: SharedPreferences = getPrefs()

    fun getPrefs(): SharedPreferences =
        AppContextHolder.getContext().getSharedPreferences("sp_ep_config", Context.MODE_PRIVATE)

    /** Stores the config's values; a null config leaves the saved ones. */
    fun saveEpConfig(epConfig: EpConfig?) {
        epConfig ?: return
        // All three values go in one edit, so a later read sees them together; apply writes to
        // disk in the background.
        prefs.edit()
            .putInt("sp_ep_config_freeEpisode", epConfig.freeEpisode)
            .putInt("sp_ep_config_unlockCoins", epConfig.unlockCoins)
            .putInt("sp_ep_config_unlockEpisode", epConfig.unlockEpisode)
            .apply()
    }

    /** Episodes the config makes free; sent as freeEpisodes with ellatia/info/v2. */
    fun freeEpisode(): Int = prefs.getInt("sp_ep_config_freeEpisode", 0)
    /**
     * Aliases of freeEpisode: with 2 saved, all five return 2.
     */
    fun freeEpisodes(): Int = freeEpisode()
    fun getFreeEpisodes(): Int = freeEpisode()
    fun freeEpisodeCount(): Int = freeEpisode()
    fun unlockFreeEpisodes(): Int = freeEpisode()

    /** Coins one episode costs: the balance a coin unlock needs. */
    fun unlockCoins(): Int = prefs.getInt("sp_ep_config_unlockCoins", 30)
    /**
     * Aliases of unlockCoins: before any config is saved, each returns 30.
     */
    fun threshold(): Int = unlockCoins()
    fun getThreshold(): Int = unlockCoins()
    fun getEpisodePrice(): Int = unlockCoins()
    fun getUnlockCost(): Int = unlockCoins()
    fun videoCoins(): Int = unlockCoins()

    /** Episodes one watched ad unlocks. */
    fun unlockEpisode(): Int = prefs.getInt("sp_ep_config_unlockEpisode", 1)
    /**
     * Aliases of unlockEpisode, returning 1 until a config is saved.
     */
    fun getUnlockEpisode(): Int = unlockEpisode()
    fun getUnlockCount(): Int = unlockEpisode()
}

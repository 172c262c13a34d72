package com.tv.reelrocket.data.model

/**
 * The episode-unlock settings of the remote config ("epConfig" of a country or an A/B group):
 * episodes free of charge, coins one episode costs, and episodes one watched ad unlocks.
 */
data class EpConfig(
    val freeEpisode: Int,
    val unlockCoins: Int,
    val unlockEpisode: Int,
)

/*
 * Holds five ChannelBean values, named tw, th, vn, id and otherCountry, plus an AdIdConfig.
 */
package com.tv.reelrocket.data.model

data class RemoteDynamicConfig(
    val tw: ChannelBean,
    val th: ChannelBean,
    val vn: ChannelBean,
    val id: ChannelBean,
    val otherCountry: ChannelBean,
    val adIdConfig: AdIdConfig
)

/*
 * Groups four DynamicConfig values; SerializedName lets Gson map JSON keys containing spaces or
 * hyphens to short properties.
 */
package com.tv.reelrocket.data.model

import com.google.gson.annotations.SerializedName

data class ChannelBean (
    @SerializedName("tiktokglobal_int") val tt : DynamicConfig,
    @SerializedName("Facebook Ads") val fb : DynamicConfig,
    @SerializedName("Non-organic") val nonOrganic : DynamicConfig,
    @SerializedName("organic") val organic : DynamicConfig
)

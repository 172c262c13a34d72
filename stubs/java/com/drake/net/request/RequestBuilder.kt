// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.tag.NetTag
import okhttp3.Request
import kotlin.reflect.KType

/** Records the type the response is to be converted to. */
fun Request.Builder.setKType(type: KType): Request.Builder =
    tag(NetTag.RequestKType::class.java, NetTag.RequestKType(type))

/** The converter for this request: [NetConfig.converter]. */
fun Request.converter(): NetConverter = NetConfig.converter

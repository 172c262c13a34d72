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

/** The type recorded by [setKType], if any. */
val Request.kType: KType?
    get() = tag(NetTag.RequestKType::class.java)?.value

/** Sets a converter for this request only, in place of [NetConfig.converter]. */
fun Request.Builder.setConverter(converter: NetConverter): Request.Builder =
    tag(NetConverter::class.java, converter)

/** The converter for this request: its own one, else [NetConfig.converter]. */
fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter

/*
 * Captures the parts of an OkHttp Response needed to rebuild it later: request and response
 * timestamps, whether a TLS handshake happened, and the headers. write emits them as
 * newline-separated text: sent time, received time, 1 or 0 for TLS, the header count, then one
 * "name: value" line per header. The CacheSource constructor reads the same lines in the same
 * order, so the two must change in step. cacheControl and contentType are parsed from the stored
 * headers on first read.
 */
package app.cache

import hf.CacheSource
import hf.FeedbackActivityBase
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

/**
 * 缓存元数据实体类
 * 记录 HTTP 响应的重建信息，包括请求时间、响应时间、TLS 状态和响应头。
 */
internal class CacheEntry {
    // /////// 核心元数据字段 ///////
    val sentRequestAtMillis: Long
    val receivedResponseAtMillis: Long
    val isTls: Boolean
    val headers: Headers

    /**
     * 构造方法：使用 HTTP 响应创建缓存实体
     */
    constructor(response: Response) {
        this.sentRequestAtMillis = response.sentRequestAtMillis()
        this.receivedResponseAtMillis = response.receivedResponseAtMillis()
        this.isTls = response.handshake() != null // 判断是否为 TLS 连接
        this.headers = response.headers()
    }

    /**
     * 构造方法：从缓存文件中读取并恢复实体
     * @param source 缓存文件数据源
     */
    constructor(source: CacheSource) {
        // 按固定顺序读取缓存字段（与写入顺序一致）
        sentRequestAtMillis = source.readUtf8LineStrict().toLong()
        receivedResponseAtMillis = source.readUtf8LineStrict().toLong()
        // Any number above 0 counts as TLS, which matches the 1 that write emits. A line that is
        // not numeric makes toInt throw NumberFormatException.
        isTls = source.readUtf8LineStrict().toInt() > 0 // 读取 TLS 状态

        // 读取响应头数量并构建 Headers 对象
        val headersLength = source.readUtf8LineStrict().toInt()
        val headersBuilder = Headers.Builder()
        for (i in 0 until headersLength) {
            // 每行格式：key: value
            val line = source.readUtf8LineStrict()
            // Splits at the first colon, so values containing colons survive: "X: a:b" gives the
            // name "X" and everything after the first colon as the value.
            val index = line.indexOf(':')
            // A header line with no colon throws IllegalArgumentException, and the rest of the
            // entry is not read.
            require(index != -1) { "Unexpected header: $line" }
            // Accepts non-ASCII characters in values that the checked add would reject, so stored
            // headers are restored even when they contain such characters.
            headersBuilder.addUnsafeNonAscii(line.substring(0, index).trim(), line.substring(index + 1))
        }
        headers = headersBuilder.build()
    }

    /**
     * 将元数据写入缓存文件
     * @param sink 缓存文件数据汇
     */
    fun write(sink: FeedbackActivityBase) {
        sink.writeDecimalLong(sentRequestAtMillis)
        sink.writeByte('\n'.code)
        sink.writeDecimalLong(receivedResponseAtMillis)
        sink.writeByte('\n'.code)
        // TLS is stored as 1 or 0; the reading constructor turns it back into a Boolean with > 0.
        sink.writeDecimalLong(if ((this.isTls)) 1L else 0L)
        sink.writeByte('\n'.code)

        // 写入响应头：数量 + 键值对（每行格式：key: value）
        sink.writeDecimalLong(headers.size.toLong())
        sink.writeByte('\n'.code)
        for (i in 0 until headers.size) {
            sink.writeUtf8(headers.name(i))
            sink.writeUtf8(": ")
            sink.writeUtf8(headers.value(i))
            sink.writeByte('\n'.code)
        }
    }

    /**
     * 从缓存数据重建 CacheControl（使用 by lazy 优化性能）
     * 仅在需要时解析响应头，避免不必要的计算
     */
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) {
        CacheControl.parse(headers) // 重新解析 Cache-Control 头
    }

    /**
     * 从缓存数据重建 Content-Type 头（by lazy 优化）
     * 仅在需要时解析，避免不必要的计算
     */
    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) {
        // Null when there is no Content-Type header or its value is not a valid media type,
        // because toMediaTypeOrNull returns null instead of throwing.
        headers["Content-Type"]?.toMediaTypeOrNull() // 解析为 MediaType 对象
    }
}

/*
 * Streams a file's bytes as an OkHttp request body, reporting the file's current length and the
 * given media type.
 */
package app.net.scope

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/**
 * 以文件内容作为请求体.
 */
class FileRequestBody(val mediaType: MediaType, val file: File) : RequestBody() {
    override fun contentLength() = file.length()
    override fun contentType(): MediaType? = mediaType

    override fun writeTo(sink: BufferedSink) {
        file.source().use { sink.writeAll(it) }
    }
}

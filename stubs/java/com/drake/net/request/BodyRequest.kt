// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.request

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File
import java.net.URLConnection

/** A request with a body (POST and the like): form fields, a JSON body or multipart parts. */
open class BodyRequest : BaseRequest() {

    /** A body set outright; it wins over form fields and parts. */
    open var body: RequestBody? = null

    /** The media type [json] bodies are sent with. */
    private val mediaType: MediaType = "application/json;charset=utf-8".toMediaType()

    private var formBody = FormBody.Builder()
    private var multipartBody: MultipartBody.Builder? = null

    init {
        method = Method.POST
    }

    override fun param(name: String, value: String?) {
        if (value != null) formBody.add(name, value)
    }

    override fun param(name: String, value: Number?) {
        if (value != null) formBody.add(name, value.toString())
    }

    /** Adds a file part; the request is then sent as multipart/form-data. */
    fun param(name: String, value: File?) {
        if (value == null) return
        val multipart = multipartBody ?: MultipartBody.Builder().setType(MultipartBody.FORM).also { multipartBody = it }
        val type = URLConnection.guessContentTypeFromName(value.name)?.toMediaTypeOrNull()
        multipart.addFormDataPart(name, value.name, value.asRequestBody(type))
    }

    fun json(body: JSONObject?) {
        this.body = (body ?: JSONObject()).toString().toRequestBody(mediaType)
    }

    fun json(vararg body: Pair<String, Any?>) {
        this.body = JSONObject(body.toMap()).toString().toRequestBody(mediaType)
    }

    override fun buildRequest(): Request {
        val multipart = multipartBody
        val requestBody = body ?: if (multipart != null) {
            val form = formBody.build()
            for (i in 0 until form.size) multipart.addFormDataPart(form.name(i), form.value(i))
            multipart.build()
        } else formBody.build()
        return okHttpRequest.method(method.name, requestBody).url(httpUrl.build()).build()
    }
}

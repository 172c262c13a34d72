/*
 * A network exception that takes a whole response but passes only its request to NetException.
 */
package com.tv.reelrocket.incent.model

import com.drake.net.exception.NetException
import okhttp3.Response

class OfferInvalidException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(response.request, message, cause) {
}

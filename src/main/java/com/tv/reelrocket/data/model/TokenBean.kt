/*
 * Mutable token pair, expiry and user flags, with defaults for every field.
 */
package com.tv.reelrocket.data.model

/**
 * Only inReview defaults to true; every other flag starts false.
 */
data class TokenBean(
    var inReview: Boolean = true,
    var newUser: Boolean = false,
    var userId: Int = 0,
    var accessToken: String = "",
    var refreshToken: String = "",
    var expiresTime: Long = 0,
    var googleLogin: Boolean = false,
    var sameIp: Boolean = false,

)

/*
 * Immutable pair of an integer user id and an access-token string.
 */
package com.tv.reelrocket.data.model

data class LoginResultBean(
    val userId: Int,
    val accessToken: String,
)

/*
 * User profile record where only attributionInfo lacks a default, so every construction must
 * supply it.
 */
package com.tv.reelrocket.data.model

data class UserBean(
    var id: String = "",
    var avatar: String = "",
    var nickname: String = "",
    val invitationCode: String = "",
    val invitees: String = "",
    var mobile: String = "",
    var sex: Int = 0,
    var newUser: Boolean = false,
    val inviteed: Boolean = false,
    val attributionInfo: String,
)

/*
 * Event holding one flag, isFacebook, which is false unless set.
 */
package com.tv.reelrocket.data.model

data class LoginSuccessEvent(
    val isFacebook: Boolean = false,
)

package com.tv.reelrocket.data.model

/** The footer row under the feedback list. */
data class FooterBean(val text: String)

/*
 * Mutable question entry with type and id strings and an isSelect flag.
 */
package com.tv.reelrocket.data.model

data class QuestionBean(
    var typeId: String = "",
    var question: String = "",
    var questionId: String = "",
    var isSelect: Boolean = false
)

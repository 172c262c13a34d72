/*
 * Holds a type id and name, its questions and a mutable selection flag.
 */
package com.tv.reelrocket.data.model

data class QuestionTypeBean(
    var typeId: String = "", var type: String = "",
    var questionList: List<QuestionBean> = mutableListOf(),
    var isSelect: Boolean = false
)

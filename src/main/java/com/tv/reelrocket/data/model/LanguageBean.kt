package com.tv.reelrocket.data.model

/** One row of the language list: its label in its own language, the selection and the stored code. */
data class LanguageBean(val language: String, var isSelect: Boolean, val code: String) {
    val name: String get() = language
    var select: Boolean
        @JvmName("getSelectFlag") get() = isSelect
        @JvmName("setSelectFlag") set(value) { isSelect = value }
}

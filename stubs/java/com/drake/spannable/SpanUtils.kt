// Stand-in for drake Spannable (com.drake.spannable) written for this app: the span helper it calls.
package com.drake.spannable

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Each match of [oldValue] gets what [replacement] returns for it: a span object, or a list or array
 * of spans, applies to the matched text; a CharSequence replaces it; null leaves it as it is.
 */
fun CharSequence.replaceSpan(
    oldValue: String,
    ignoreCase: Boolean = false,
    replacement: (MatchResult) -> Any?,
): CharSequence {
    val options = if (ignoreCase) setOf(RegexOption.IGNORE_CASE, RegexOption.LITERAL) else setOf(RegexOption.LITERAL)
    val matches = Regex(oldValue, options).findAll(this).toList()
    if (matches.isEmpty()) return this
    val builder = SpannableStringBuilder(this)
    // from the last match back, so a replaced text does not move the matches before it
    for (match in matches.asReversed()) {
        val start = match.range.first
        val end = match.range.last + 1
        when (val what = replacement(match) ?: continue) {
            is CharSequence -> builder.replace(start, end, what)
            is List<*> -> what.forEach { builder.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            is Array<*> -> what.forEach { builder.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            else -> builder.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return builder
}

// Stand-in for drake Spannable (com.drake.spannable) written for this app: the colour span it uses.
package com.drake.spannable.span

import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/** Colours the text it spans. */
open class ColorSpan(@ColorInt color: Int) : ForegroundColorSpan(color)

package style

import android.graphics.Color
import com.drake.spannable.span.ColorSpan

/** Spans for highlighted words, as replaceSpan replacements. */
object SpanStyles {
    /** The app's yellow highlight (the count in the unlock tips). */
    @JvmField val HIGHLIGHT: (MatchResult) -> Any? = { ColorSpan(Color.parseColor("#F8BC41")) }
}

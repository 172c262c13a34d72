package com.tv.reelrocket.weight.autosize

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.tv.reelrocket.R

/**
 * A one-line label that shrinks its text size, down to minTextSize, until the text fits its width
 * (when sizeToFit is on). The side labels of the detail page and the sign-in day labels use it.
 */
class AutofitTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var sizeToFit = true
    private var minTextSize: Float
    private var precision: Float
    private val maxTextSize: Float = textSize
    private val measurePaint = Paint()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyleAttr, 0)
        sizeToFit = a.getBoolean(R.styleable.AutofitTextView_sizeToFit, true)
        minTextSize = a.getDimension(R.styleable.AutofitTextView_minTextSize, 8 * resources.displayMetrics.scaledDensity)
        precision = a.getFloat(R.styleable.AutofitTextView_precision, 0.5f)
        a.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) refit(w)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        refit(width)
    }

    /** Halves the range of sizes between minTextSize and the original size until it is within precision. */
    private fun refit(width: Int) {
        val available = width - paddingLeft - paddingRight
        if (!sizeToFit || available <= 0 || text.isNullOrEmpty()) return
        measurePaint.set(paint)
        var low = minTextSize
        var high = maxTextSize
        measurePaint.textSize = high
        if (measurePaint.measureText(text.toString()) <= available) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, high)
            return
        }
        while (high - low > precision) {
            val mid = (low + high) / 2
            measurePaint.textSize = mid
            if (measurePaint.measureText(text.toString()) > available) high = mid else low = mid
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, low)
    }
}

package com.tv.reelrocket.incent.weight;

import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StrokeTypefaceSpan extends TypefaceSpan {
    protected StrokeTypefaceSpan() {
        // The null family never reaches the paint: both paint updates below are final no-ops.
        super((String)null);
    }

    @Override
    public final void updateDrawState(final TextPaint ds) {
        // Leaves the draw state unchanged.
    }

    @Override
    public final void updateMeasureState(final TextPaint paint) {
        // Leaves the measure state unchanged.
    }
}

/*
 * A frame holding a single default ProgressBar, sized to its own content. Showing or hiding the
 * whole view is left to its owner.
 */
package com.bytedance.sdk.shortplay.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The spinner shown while an episode loads. */
public class PSPlayLoadingView extends FrameLayout {

    public PSPlayLoadingView(Context context) {
        this(context, null);
    }

    public PSPlayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gravity is set through FrameLayout.LayoutParams, so the spinner stays centred however
        // large the frame grows.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

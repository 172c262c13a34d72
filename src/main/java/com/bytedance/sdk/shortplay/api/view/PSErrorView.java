/*
 * Builds, entirely in code, a black vertical column centred on screen, with a white error message
 * above a white, padded retry text. The host registers a RetryClickListener through
 * setRetryClickListener. Clicks on the retry text reach the host only while a listener is set, and
 * the listener can be replaced or cleared at any time.
 */
package com.bytedance.sdk.shortplay.api.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pssdk.publish_module.R;

/** The failure message over an episode, with a retry button. */
public class PSErrorView extends LinearLayout {

    public interface RetryClickListener {
        void onClickRetry();
    }

    private RetryClickListener retryClickListener;

    public PSErrorView(Context context) {
        // Code-only construction goes through the two-argument constructor, which builds the whole
        // view.
        this(context, null);
    }

    public PSErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText(R.string.pssdk_play_error);
        addView(message);
        TextView retry = new TextView(context);
        retry.setTextColor(Color.WHITE);
        // These paddings are raw pixels, not dp, so the retry text's touch area shrinks on denser
        // screens.
        retry.setPadding(48, 24, 48, 24);
        retry.setText(R.string.pssdk_retry);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set, or after it is set to null, do nothing.
                if (retryClickListener != null) {
                    retryClickListener.onClickRetry();
                }
            }
        });
        addView(retry);
    }

    public void setRetryClickListener(RetryClickListener listener) {
        this.retryClickListener = listener;
    }
}

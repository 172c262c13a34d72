/*
 * Shrinks and fades ViewPager2 pages as they move off center. Pages more than one page away rest
 * at MIN_SCALE and MIN_ALPHA, while pages in between are scaled and faded from their offset.
 */
package com.smart.adapter.transformer;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class TransAlphScaleFormer implements ViewPager2.PageTransformer {
    public  static float MIN_SCALE = 0.8f;
    public  static float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1f || position > 1f) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            return;
        }
        if (position <= 1f){
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0){
                // Scale falls by 0.2 per page of offset, so position -0.5 gives 0.9 and position
                // ±1 gives 0.8.
                float scaleDownX = position * 0.2f;
                page.setScaleX(1.0f + scaleDownX);
                page.setScaleY(1.0f + scaleDownX);
            }else {
                float scaleDownX = position * 0.2f;
                page.setScaleX(1.0f - scaleDownX);
                page.setScaleY(1.0f - scaleDownX);
            }
            // Maps scaleFactor from [MIN_SCALE, 1] onto [MIN_ALPHA, 1]. Position 0.1 gives
            // scaleFactor 0.9 and alpha 0.75. From |position| 0.2 on, scaleFactor stays at 0.8, so
            // alpha is already 0.5.
            float vertMargin = ((1 - MIN_ALPHA) * ((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE))) + MIN_ALPHA;
            page.setAlpha(vertMargin);
        }
    }
}

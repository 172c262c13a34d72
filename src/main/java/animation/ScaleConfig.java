/*
 * Builds a ScaleAnimation whose scale factors and pivots are set from direction codes, all
 * relative to the view's own size. scaleFrom sets the scaleFrom factors and the pivot used when
 * exiting, and scaleTo sets the pivot used when entering. createAnimation reads the factors in
 * reverse when entering, and reset restores a scale from 0 to 1 about the center.
 */
package animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.stats.ConverterUtils;

public abstract class ScaleConfig extends BaseAnimationConfig {

    /**
     * Preset 4, which uses code 6 on both sides.
     */
    public static final PresetScaleConfig CENTER;

    public float scaleFromX = 0.0f;
    public float scaleFromY = 0.0f;
    public float scaleToX = 1.0f;
    public float scaleToY = 1.0f;

    public ScaleConfig() {
        // reset is overridable, so a subclass's version runs here before that subclass's own
        // fields are assigned.
        reset();
    }

    @Override
    public final Animation createAnimation(boolean isEntering) {
        // Entering swaps from and to, so after reset the view goes from 1 down to 0 on entry and
        // from 0 up to 1 on exit. Entering uses the alternate pivots.
        float[] scaleValues = new float[]{
                isEntering ? scaleToX : scaleFromX,
                isEntering ? scaleFromX : scaleToX,
                isEntering ? scaleToY : scaleFromY,
                isEntering ? scaleFromY : scaleToY,
                isEntering ? alternatePivotX : pivotX,
                isEntering ? alternatePivotY : pivotY,
        };

        // Pivots are fractions of the view's size: 0 is the left or top edge, 0.5 the center, and
        // 1 the right or bottom edge.
        Animation animation = new ScaleAnimation(scaleValues[0], scaleValues[1], scaleValues[2], scaleValues[3],
                Animation.RELATIVE_TO_SELF, scaleValues[4], Animation.RELATIVE_TO_SELF, scaleValues[5]);
        animation.setFillBefore(false);
        animation.setFillAfter(fillAfter);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);

        return animation;
    }

    @Override
    public void reset() {
        this.scaleFromX = 0;
        this.scaleFromY = 0;
        this.scaleToX = 1;
        this.scaleToY = 1;
        this.pivotX = 0.5f;
        this.pivotY = 0.5f;
        this.alternatePivotX = 0.5f;
        this.alternatePivotY = 0.5f;
    }

    // direction codes: 2 left, 4 right, 7 horizontal center, 3 top, 5 bottom, 8 vertical center
    public final void scaleFrom(int... gravity) {
        // Both factors start at 1, so an axis that no matched code touches does not scale.
        this.scaleFromY = 1;
        this.scaleFromX = 1;
        // Codes are folded into one value with bitwise OR, then each direction is tested against
        // the whole value, so several codes combine.
        int gravityValue = 0;
        for (int g : gravity) {
            gravityValue |= ConverterUtils.toGravity(g);
        }

        if (ConverterUtils.matchesGravity(2, gravityValue)) {
            // Example: if only the left test matches, scaleFromX ends at 0, scaleFromY stays 1,
            // and the exiting pivot sits at the left edge.
            this.pivotX = this.scaleFromX = 0;
        }
        if (ConverterUtils.matchesGravity(4, gravityValue)) {
            this.pivotX = 1;
            this.scaleFromX = 0;
        }
        if (ConverterUtils.matchesGravity(7, gravityValue)) {
            this.pivotX = 0.5f;
            this.scaleFromX = 0;
        }
        if (ConverterUtils.matchesGravity(3, gravityValue)) {
            this.pivotY = this.scaleFromY = 0;
        }
        if (ConverterUtils.matchesGravity(5, gravityValue)) {
            this.pivotY = 1;
            this.scaleFromY = 0;
        }
        if (ConverterUtils.matchesGravity(8, gravityValue)) {
            this.pivotY = 0.5f;
            this.scaleFromY = 0;
        }
    }

    public final void scaleTo(int... gravity) {
        // Unlike scaleFrom, only the entering pivots change here, and both end factors stay 1.
        this.scaleToY = 1;
        this.scaleToX = 1;
        int gravityValue = 0;
        for (int g : gravity) {
            gravityValue |= ConverterUtils.toGravity(g);
        }

        if (ConverterUtils.matchesGravity(2, gravityValue)) {
            this.alternatePivotX = 0;
        }
        if (ConverterUtils.matchesGravity(4, gravityValue)) {
            this.alternatePivotX = 1;
        }
        if (ConverterUtils.matchesGravity(7, gravityValue)) {
            this.alternatePivotX = 0.5f;
        }
        if (ConverterUtils.matchesGravity(3, gravityValue)) {
            this.alternatePivotY = 0;
        }
        if (ConverterUtils.matchesGravity(5, gravityValue)) {
            this.alternatePivotY = 1;
        }
        if (ConverterUtils.matchesGravity(8, gravityValue)) {
            this.alternatePivotY = 0.5f;
        }
    }

    @Override
    public final String toString() {
        return "ScaleConfig{" + "scaleFromX=" + this.scaleFromX + ", scaleFromY=" + this.scaleFromY + ", scaleToX=" + this.scaleToX + ", scaleToY=" + this.scaleToY + '}';
    }

    // Pre-defined ScaleAnimations
    static {
        new PresetScaleConfig(0);
        new PresetScaleConfig(1);
        new PresetScaleConfig(2);
        new PresetScaleConfig(3);
        CENTER = new PresetScaleConfig(4);
    }
}

/*
 * Builds a TranslateAnimation from start and end offsets that translateFrom and translateTo derive
 * from direction codes. Each offset is in absolute pixels or in units of the view's own size, as
 * chosen by its isPercentage flag, and both setters turn all four flags on. The same animation is
 * built whatever the entering flag, and reset zeroes every offset and flag.
 */
package animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.stats.ConverterUtils;

public abstract class TranslationConfig extends BaseAnimationConfig {

    /**
     * CENTER is preset 4, translating from code 5. DEFAULT is preset 0, translating to code 5.
     */
    public static final PresetTranslationConfig CENTER;
    public static final PresetTranslationConfig DEFAULT;

    /**
     * When false, the matching offset is taken as absolute pixels; when true, as a multiple of the
     * view's own size.
     */
    public boolean isPercentageFromX;
    public boolean isPercentageToX;
    public boolean isPercentageFromY;
    public boolean isPercentageToY;
    public float fromX;
    public float toX;
    public float fromY;
    public float toY;

    public TranslationConfig() {
        reset();
    }

    @Override
    public final Animation createAnimation(boolean isEntering) {
        // isEntering is not read here. The direction comes only from which of translateFrom and
        // translateTo set the offsets.
        Animation animation = new TranslateAnimation(
                isPercentageFromX ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE, fromX,
                isPercentageToX ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE, toX,
                isPercentageFromY ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE, fromY,
                isPercentageToY ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE, toY
        );

        animation.setFillBefore(false);
        animation.setFillAfter(fillAfter);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        return animation;
    }

    @Override
    public void reset() {
        toY = 0.0f;
        fromY = 0.0f;
        toX = 0.0f;
        fromX = 0.0f;
        isPercentageToY = isPercentageFromY = isPercentageToX = isPercentageFromX = false;
    }

    public final void translateFrom(int... gravity) {
        // Only the start offsets are zeroed; end offsets from an earlier translateTo are kept.
        fromY = 0.0f;
        fromX = 0.0f;
        int gravityValue = 0;
        // Codes are OR-combined, so several may be given at once.
        for (int g : gravity) {
            gravityValue |= ConverterUtils.toGravity(g);
        }
        if (ConverterUtils.matchesGravity(2, gravityValue)) {
            // Offsets add up. If both the left and horizontal-center tests match, fromX is -1 +
            // 0.5 = -0.5, half a width to the left.
            fromX += -1.0f;
            isPercentageFromX = true;
        }
        if (ConverterUtils.matchesGravity(4, gravityValue)) {
            fromX += 1.0f;
            isPercentageFromX = true;
        }
        if (ConverterUtils.matchesGravity(7, gravityValue)) {
            fromX += 0.5f;
            isPercentageFromX = true;
        }
        if (ConverterUtils.matchesGravity(3, gravityValue)) {
            fromY += -1.0f;
            isPercentageFromY = true;
        }
        if (ConverterUtils.matchesGravity(5, gravityValue)) {
            fromY += 1.0f;
            isPercentageFromY = true;
        }
        if (ConverterUtils.matchesGravity(8, gravityValue)) {
            fromY += 0.5f;
            isPercentageFromY = true;
        }

        // all four values are taken relative to the view's own size
        isPercentageToY = isPercentageToX = isPercentageFromY = isPercentageFromX = true;
    }

    public final void translateTo(int... gravity) {
        // Only the end offsets are zeroed; start offsets set earlier remain.
        toY = 0.0f;
        toX = 0.0f;
        int gravityValue = 0;
        for (int g : gravity) {
            gravityValue |= ConverterUtils.toGravity(g);
        }
        if (ConverterUtils.matchesGravity(2, gravityValue)) {
            // Example: with only the left test matching, toX is -1, so the view ends one full
            // width to the left of its place.
            toX += -1.0f;
        }
        if (ConverterUtils.matchesGravity(4, gravityValue)) {
            toX += 1.0f;
        }
        if (ConverterUtils.matchesGravity(7, gravityValue)) {
            toX += 0.5f;
        }
        if (ConverterUtils.matchesGravity(3, gravityValue)) {
            toY += -1.0f;
        }
        if (ConverterUtils.matchesGravity(5, gravityValue)) {
            toY += 1.0f;
        }
        if (ConverterUtils.matchesGravity(8, gravityValue)) {
            toY += 0.5f;
        }

        // all four values are taken relative to the view's own size
        isPercentageToY = isPercentageToX = isPercentageFromY = isPercentageFromX = true;
    }

    @Override
    public final String toString() {
        return "TranslationConfig{" + "fromX=" + this.fromX + ", toX=" + this.toX + ", fromY=" + this.fromY +
                ", toY=" + this.toY + ", isPercentageFromX=" + this.isPercentageFromX + ", isPercentageToX=" +
                this.isPercentageToX + ", isPercentageFromY=" + this.isPercentageFromY + ", isPercentageToY=" +
                this.isPercentageToY + '}';
    }

    // Pre-defined TranslationAnimations
    static {
        new PresetTranslationConfig(1);
        new PresetTranslationConfig(2);
        new PresetTranslationConfig(3);
        CENTER = new PresetTranslationConfig(4);
        new PresetTranslationConfig(5);
        new PresetTranslationConfig(6);
        new PresetTranslationConfig(7);
        DEFAULT = new PresetTranslationConfig(0);
    }
}

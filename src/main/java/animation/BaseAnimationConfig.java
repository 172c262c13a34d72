/*
 * Holds settings shared by every animation config and turns them into one Android Animation per
 * call. toAnimation logs the settings when PopupLog logging is on and builds through the
 * subclass's createAnimation. It then restores defaults and calls the subclass's reset, so values
 * set before a call apply to that call only.
 */
package animation;

import android.content.res.Resources;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

public abstract class BaseAnimationConfig {

    /**
     * Read once from the system's medium animation time when the class loads.
     */
    public static final long DEFAULT_DURATION = Resources.getSystem().getInteger(android.R.integer.config_mediumAnimTime);
    public static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    public final String tag = this.getClass().getSimpleName();
    public AccelerateDecelerateInterpolator interpolator = DEFAULT_INTERPOLATOR;
    public long duration = DEFAULT_DURATION;
    public float pivotX;
    public float pivotY;
    public float alternatePivotX;
    public float alternatePivotY;
    public boolean fillAfter = true;
    public final boolean resetsState = true;
    public final boolean resetsConfig = true;

    public final Animation toAnimation(boolean isEntering) {
        if (razerdp.util.log.PopupLog.isOpenLog()) {
            String interpolatorName = interpolator == null ? "null" : interpolator.getClass().getSimpleName();
            razerdp.util.log.PopupLog.i(tag, new Object[]{"BaseConfig{interpolator=" + interpolatorName + ", duration=" + duration + ", pivotX=" + pivotX
                    + ", pivotY=" + pivotY + ", fillBefore=" + false + ", fillAfter=" + fillAfter + "}", this.toString()});
        }

        // Built before the resets below so it captures this call's settings.
        Animation animation = createAnimation(isEntering);

        if (resetsState) {
            duration = DEFAULT_DURATION;
            interpolator = DEFAULT_INTERPOLATOR;
            alternatePivotY = 0;
            pivotY = 0;
            pivotX = 0;
            fillAfter = true;
        }

        if (resetsConfig) {
            // Runs after the base clears, so a subclass's reset values, such as ScaleConfig's 0.5
            // pivots, win over the zeros above.
            reset();
        }

        return animation;
    }

    public abstract Animation createAnimation(boolean isEntering);

    public abstract void reset();

}

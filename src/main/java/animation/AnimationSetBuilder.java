/*
 * Collects animation configs, one per config class, and turns them into an entering or exiting
 * AnimationSet. addConfig fills a SparseArray created on first use, and both getters walk it,
 * asking each config for its animation with the matching direction flag. Each build resets every
 * config, so set values before calling a getter.
 */
package animation;

import android.util.SparseArray;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public final class AnimationSetBuilder {
    /**
     * Keyed by the hash of the config class's string form. SparseArray keeps keys sorted, so
     * animations are added in hash order, not call order.
     */
    public SparseArray<BaseAnimationConfig> animations;

    public final AnimationSetBuilder addConfig(BaseAnimationConfig config) {
        if (this.animations == null) {
            this.animations = new SparseArray<BaseAnimationConfig>();
        }

        // Deleting first lets a later config of the same class replace the earlier one.
        this.animations.delete(String.valueOf(config.getClass()).hashCode());
        this.animations.append(String.valueOf(config.getClass()).hashCode(), config);
        return this;
    }

    public final AnimationSet getInAnimation() {
        // false lets each child keep its own interpolator. With no configs added, the set stays
        // empty.
        AnimationSet animationSet = new AnimationSet(false);

        if (this.animations != null) {
            for (int i = 0; i < this.animations.size(); i++) {
                BaseAnimationConfig config = this.animations.valueAt(i);
                Animation animation = config.toAnimation(true);

                if (animation.isFillEnabled()) {
                    animationSet.setFillEnabled(true);
                }
                if (animation.getFillBefore()) {
                    animationSet.setFillBefore(true);
                }
                if (animation.getFillAfter()) {
                    animationSet.setFillAfter(true);
                }

                animationSet.addAnimation(animation);
            }
        }

        return animationSet;
    }

    public final AnimationSet getOutAnimation() {
        AnimationSet animationSet = new AnimationSet(false);

        if (this.animations != null) {
            for (int i = 0; i < this.animations.size(); i++) {
                BaseAnimationConfig config = this.animations.valueAt(i);
                Animation animation = config.toAnimation(false);

                if (animation.isFillEnabled()) {
                    animationSet.setFillEnabled(true);
                }
                if (animation.getFillBefore()) {
                    animationSet.setFillBefore(true);
                }
                if (animation.getFillAfter()) {
                    animationSet.setFillAfter(true);
                }

                animationSet.addAnimation(animation);
            }
        }

        return animationSet;
    }
}

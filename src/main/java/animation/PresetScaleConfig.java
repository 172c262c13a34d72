/*
 * A scale config pinned to one of five presets chosen by index. reset re-applies the preset, so it
 * survives the reset that BaseAnimationConfig.toAnimation performs after every build.
 */
package animation;

public final class PresetScaleConfig extends ScaleConfig {

    private final int presetIndex;

    public PresetScaleConfig(int presetIndex) {
        super();
        this.presetIndex = presetIndex;
        // the superclass constructor ran reset() before presetIndex was set
        reset();
    }

    @Override
    public final void reset() {
        // Indices 0 to 3 pick fixed scaleFrom and scaleTo codes. Any other index, such as 4 for
        // ScaleConfig.CENTER, uses code 6 for both.
        switch (presetIndex) {
            case 0:
                super.reset();
                this.scaleFrom(2);
                this.scaleTo(4);
                return;
            case 1:
                super.reset();
                this.scaleFrom(4);
                this.scaleTo(2);
                return;
            case 2:
                super.reset();
                this.scaleFrom(3);
                this.scaleTo(5);
                return;
            case 3:
                super.reset();
                this.scaleFrom(5);
                this.scaleTo(3);
                return;
            default:
                super.reset();
                this.scaleFrom(6);
                this.scaleTo(6);
                return;
        }
    }
}

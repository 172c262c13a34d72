/*
 * A translation config pinned to a preset chosen by index. reset re-applies the preset, so it
 * survives the reset that follows every toAnimation call.
 */
package animation;

public final class PresetTranslationConfig extends TranslationConfig {

    private final int presetIndex;

    public PresetTranslationConfig(int presetIndex) {
        super();
        this.presetIndex = presetIndex;
        // the superclass constructor ran reset() before presetIndex was set
        reset();
    }

    @Override
    public final void reset() {
        // Indices 0, 5 and 6 set only the end offset, and 1 to 4 set only the start offset. Any
        // other index, such as 7, falls to translateTo(4). The untouched offset stays 0 from
        // super.reset.
        switch (this.presetIndex) {
            case 0:
                super.reset();
                this.translateTo(5);
                return;
            case 1:
                super.reset();
                this.translateFrom(2);
                return;
            case 2:
                super.reset();
                this.translateFrom(3);
                return;
            case 3:
                super.reset();
                this.translateFrom(4);
                return;
            case 4:
                super.reset();
                this.translateFrom(5);
                return;
            case 5:
                super.reset();
                this.translateTo(2);
                return;
            case 6:
                super.reset();
                this.translateTo(3);
                return;
            default:
                super.reset();
                this.translateTo(4);
        }
    }
}

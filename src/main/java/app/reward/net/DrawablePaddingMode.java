/*
 * Enum with two constants: wrappedText has ordinal 0 and fitDrawablePadding ordinal 1.
 */
package app.reward.net;

public enum DrawablePaddingMode {
    wrappedText,
    fitDrawablePadding;
    DrawablePaddingMode() {
    }
}

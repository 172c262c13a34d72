/*
 * One method with no arguments and no result, so a lambda can implement it.
 */
package functions;

/** A callback without arguments (VideoPauseView's dismiss callback). */
public interface Callback0 {
    void invoke();
}

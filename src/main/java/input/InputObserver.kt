/*
 * One callback with no arguments, called whenever the watched text changes.
 */
package input

/** Told each time the text of a watched input changes. */
interface InputObserver {
    fun onInputChanged()
}

/*
 * A stateless singleton, so one shared instance serves for every ignored outcome.
 */
package adcallback

/** An ad callback for an outcome the caller ignores. */
object DoNothing : () -> Unit {
    override fun invoke() {}
}

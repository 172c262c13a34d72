/*
 * Keeps one MediaSourceHelper, built with 16, created when the object is first accessed.
 */
package abtest

// The unused field of PushNotifier that holds an R8-merged library lambda (app/settings/MediaSourceHelper, not in the build).
import app.settings.MediaSourceHelper

object PushNotifier {
    val pool = MediaSourceHelper(16)
}

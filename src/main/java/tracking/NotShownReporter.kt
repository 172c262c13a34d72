/*
 * Passes the report to the app's ad loader; when none is set, nothing is reported.
 */
package tracking

import adtype.AdType
import app.lifecycle.AppState

/** Reports that an ad of [type] was not shown in [scene], and why. */
fun reportNotShown(type: AdType, scene: String, reason: String) {
    AppState.adLoader?.reportNotShown(type, scene, reason)
}

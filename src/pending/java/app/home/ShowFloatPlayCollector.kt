package app.home

import com.tv.reelrocket.data.model.ShowFloatPlay
import kotlinx.coroutines.CoroutineScope
import t5.c_2

/**
 * `types` filters events by their tag. Leaving it empty passes every ShowFloatPlay event.
 */
class ShowFloatPlayCollector(
    private vararg val types: String,
    private val action: suspend (CoroutineScope, Any?) -> Unit
) {

    suspend fun collect(scope: CoroutineScope) {
        for (event in c_2.a.S()) {
            // Only ShowFloatPlay payloads reach `action`, and other events are skipped.
            if (event.a is ShowFloatPlay) {
                // An empty tag list accepts events with any tag
                val anyTag = types.isEmpty()
                if (!anyTag) {
                    // Tags are matched exactly against the given strings.
                    if (event.b in types) {
                        action(scope, event.a)
                    }
                } else {
                    action(scope, event.a)
                }
            }
        }
    }
}

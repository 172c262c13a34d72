package app.ellatia

import com.tv.reelrocket.data.model.UnlockTipsEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Collector for UnlockTipsEvent from the event channel.
 *
 * Filter by monitorMethods; an empty array accepts every tag.
 */
suspend inline fun CoroutineScope.collectUnlockTips(
    monitorMethods: Array<String>,
    onEach: suspend CoroutineScope.(UnlockTipsEvent) -> Unit
) {
    // Events whose payload is not UnlockTipsEvent, or whose tag is not listed, are skipped without
    // notice.
    for (event in t5.c_2.a.S()) {
        if (event.a is UnlockTipsEvent) {
            val isEmpty = monitorMethods.isEmpty()
            // With a non-empty monitorMethods, only tags equal to one of its entries reach onEach.
            if (isEmpty || event.b in monitorMethods) {
                val scope = this
                onEach(scope, event.a as UnlockTipsEvent)
            }
        }
    }
}

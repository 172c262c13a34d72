package app.ellatia

import com.tv.reelrocket.data.model.ResetVideoDetailCountDownEvent

internal class ResetCountDownCollector(
    private val tags: Array<String>,
    private val handler: suspend (qe.c0_2, Any) -> Unit
) {

    suspend fun collect(scope: qe.c0_2) {
        for (event in t5.c_2.a.S()) {
            if (event.a !is ResetVideoDetailCountDownEvent) continue
            // An empty tag array accepts every reset event. Otherwise only events whose tag passes
            // vd.i_2.A reach the handler.
            if (tags.isEmpty() || vd.i_2.A(tags, event.b)) {
                handler(scope, event.a)
            }
        }
    }
}

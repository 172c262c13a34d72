package app.ellatia

import com.tv.reelrocket.data.model.LoginPopEvent

internal class LoginPopCollector(
    private val tags: Array<String>,
    private val handler: suspend (qe.c0_2, Any) -> Unit
) {

    suspend fun collect(scope: qe.c0_2) {
        for (event in t5.c_2.a.S()) {
            if (event.a !is LoginPopEvent) continue
            // With no tags, every login pop event is handled. Otherwise only events whose tag
            // passes vd.i_2.A are handled.
            if (tags.isEmpty() || vd.i_2.A(tags, event.b)) {
                handler(scope, event.a)
            }
        }
    }
}

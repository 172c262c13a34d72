package app.ellatia

import com.tv.reelrocket.data.model.VideoPlayControlListEvent

/**
 * 订阅事件通道，收到 VideoPlayControlListEvent 且标签匹配（未指定标签时全部匹配）时交给 handler 处理
 */
class PlayControlEventCollector(
    @JvmField val filterIds: Array<String>,
    @JvmField val handler: suspend (qe.c0_2, Any?) -> Unit
) : suspend (qe.c0_2) -> Unit {

    override suspend fun invoke(scope: qe.c0_2) {
        val iterator = se.f_2(t5.c_2.a.S() as se.j_2)
        // Keeps reading for as long as the channel yields events. Other payload types are skipped.
        while (iterator.b()) {
            val busEvent = iterator.c() as t5.a_2
            val payload = busEvent.a
            if (payload is VideoPlayControlListEvent) {
                // An empty filter accepts every tag; otherwise the event's tag must be listed.
                if (filterIds.isEmpty() || filterIds.contains(busEvent.b)) {
                    handler(scope, payload)
                }
            }
        }
    }

}

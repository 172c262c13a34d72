/*
 * Delivers VideoPlayControlEvent items from the shared drake channel to callback, keeping only
 * tags listed in keys unless keys is empty; it runs until the subscription closes or its coroutine
 * is cancelled, and the finally block then cancels the subscription.
 */
package app.ellatia

import com.drake.channel._channel
import com.tv.reelrocket.data.model.VideoPlayControlEvent
import kotlinx.coroutines.CoroutineScope

/**
 * 视频播放控制事件收集器
 * @param keys 关注的事件Key
 * @param callback 事件回调处理函数
 */
suspend fun CoroutineScope.videoPlayControlCollector(
    keys: Array<String> = arrayOf(),
    callback: suspend CoroutineScope.(event: Any) -> Unit
) {
    val subscription = _channel.openSubscription()
    try {
        for (event in subscription) {
            val data = event.event
            if (event.event is VideoPlayControlEvent) {
                if (keys.isEmpty() || keys.contains(event.tag)) { // 按Key过滤事件
                    callback.invoke(this, data)
                }
            }
        }
    } finally {
        subscription.cancel()
    }
}

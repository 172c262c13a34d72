/*
 * Waits on the shared drake channel for VideoNativeScrollNextPageEvent and calls callback with
 * each one whose tag is listed in keys, or with all of them when keys is empty.
 */
package app.ellatia

import com.drake.channel._channel
import com.tv.reelrocket.data.model.VideoNativeScrollNextPageEvent
import kotlinx.coroutines.CoroutineScope

/**
 * 视频翻页事件收集器
 * @param keys 关注的事件Key
 * @param callback 事件回调处理函数
 */
suspend fun CoroutineScope.videoNextPageCollector(
    keys: Array<String> = arrayOf(),
    callback: suspend CoroutineScope.(event: Any) -> Unit
) {
    val subscription = _channel.openSubscription()
    try {
        for (event in subscription) {
            val data = event.event
            if (event.event is VideoNativeScrollNextPageEvent) {
                if (keys.isEmpty() || keys.contains(event.tag)) {
                    callback.invoke(this, data)
                }
            }
        }
    } finally {
        // Frees the subscription however the loop exits.
        subscription.cancel()
    }
}

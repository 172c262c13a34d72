/*
 * Reacts to events for the host video fragment in one of two modes picked by kind: index events
 * switch to or resume an episode, and play-control events start or pause the player.
 */
package app.ellatia

import com.tv.reelrocket.data.model.PlayIndexVideoEvent
import com.tv.reelrocket.data.model.VideoPlayControlListEvent
import kotlinx.coroutines.CoroutineScope

internal class PlayControlHandler(
    private val host: ShortPlayVideoFragment
) : suspend (CoroutineScope, Any?) -> Unit {

    /** The collectors' handler: kind 0 takes PlayIndexVideoEvent, 1 VideoPlayControlListEvent. */
    private var kind = 0

    /**
     * The continuation argument is ignored; kind fixes which cast invoke applies, so an event of
     * the other type throws ClassCastException.
     */
    constructor(host: ShortPlayVideoFragment, continuation: Any?, kind: Int) : this(host) {
        this.kind = kind
    }

    override suspend fun invoke(scope: CoroutineScope, event: Any?) {
        if (kind == 0) onPlayIndex(event as PlayIndexVideoEvent) else onPlayControl(event as VideoPlayControlListEvent)
    }

    suspend fun onPlayIndex(event: PlayIndexVideoEvent) {
        val shortPlayInfo = host.shortPlayInfo
        // Events for another ellatia, or events that arrive before shortPlayInfo is set, are
        // ignored.
        if (shortPlayInfo == null || shortPlayInfo.id != event.videoId) return
        run {
            val msg = "播放固定剧集_index=" + event.index
        }
        // Example: current 3 with event index 5 sets current to 5 and reattaches the detail
        // fragment; event index 3 only restarts the current player.
        if (shortPlayInfo.current != event.index) {
            shortPlayInfo.current = event.index
            host.attachDetailFragment()
        } else {
            host.playerFragment?.startPlay()
        }
    }

    suspend fun onPlayControl(event: VideoPlayControlListEvent) {
        // Drops events once the fragment is detached or being removed, so the player is left alone
        // then.
        if (host.isDetached || host.isRemoving) return
        if (event.play) {
            host.playerFragment?.startPlay()
        } else {
            host.playerFragment?.pausePlay()
        }
    }
}

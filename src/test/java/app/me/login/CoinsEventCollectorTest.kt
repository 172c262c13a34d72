/*
 * Starts collectCoinsEvents for the me_tab tag, then sends one coin event to rewards_tab and one
 * to me_tab. Only the me_tab amount, 7, may arrive, so events are filtered by their tag.
 */
package app.me.login

import com.drake.channel.sendEvent
import com.tv.reelrocket.data.model.UpdateCoinsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoinsEventCollectorTest {

    @Test
    fun sentCoinEventsReachTheCollectorOfTheirTag() = runBlocking {
        val received = mutableListOf<Int>()
        // Unconfined runs the collector at once on this thread up to its first suspension, so it
        // is already listening when the events are sent.
        val collector = launch(Dispatchers.Unconfined) {
            collectCoinsEvents(arrayOf("me_tab")) { _, event -> received += event.coins }
        }
        sendEvent(UpdateCoinsEvent(5), "rewards_tab")
        sendEvent(UpdateCoinsEvent(7), "me_tab")
        collector.cancel()
        assertEquals(listOf(7), received)
    }
}

/*
 * Builds a JSON object from the parameter pairs and passes it with the event's name to the
 * tracker; track is the same call.
 */
package tracker

import com.tv.reelrocket.bi.DataController
import event.EventName
import event.EventParam
import org.json.JSONObject

/** Reports an offer-wall analytics event with its parameters to DataEye (the app's event tracking). */
object BuryingPointManager {
    fun report(event: EventName, vararg params: Pair<EventParam, Any?>) {
        val properties = JSONObject()
        // A null value removes its key, as JSONObject.put does, and a repeated parameter keeps its
        // last value.
        for ((key, value) in params) properties.put(key.value, value)
        // With no tracker instance the event is dropped.
        DataController.getBiInstance()?.track(event.value, properties)
    }

    fun track(event: EventName, vararg params: Pair<EventParam, Any?>) = report(event, *params)
}

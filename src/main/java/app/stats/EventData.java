/*
 * Describes an event record by its name, version, session id, payload, event lists and a JSON
 * header that can be filled in.
 */
package app.stats;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface EventData {
    String getName();

    int getVersion();

    List getPendingEvents();

    Object getPayload();

    JSONObject getHeader();

    void fillHeader(JSONObject header) throws JSONException;

    String getSessionId();

    List getEvents();
}

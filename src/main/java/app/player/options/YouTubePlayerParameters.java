/*
 * Builds, at construction, a JSON object of player options: each option is stored under its name
 * with an integer value, except origin, which is stored as a string. The object is public and
 * mutable, so later putParameter calls can add or overwrite keys.
 */
package app.player.options;

import org.json.JSONException;
import org.json.JSONObject;

public final class YouTubePlayerParameters {
    public final JSONObject parameters = new JSONObject();

    /**
     * The value comes first and the key second, and a later call with the same key replaces the
     * earlier value.
     */
    public final void putParameter(int i, String s) {
        try {
            parameters.put(s, i);
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so the constructor needs no throws
            // clause.
            throw new RuntimeException("Illegal JSON value " + s + ": " + i);
        }
    }

    public YouTubePlayerParameters() {
        putParameter(0, "autoplay");

        putParameter(0, "mute");

        putParameter(0, "controls");

        putParameter(1, "enablejsapi");

        putParameter(0, "fs");

        try {
            parameters.put("origin", "https://www.youtube.com");
        } catch (JSONException e) {
            throw new RuntimeException("Illegal JSON value origin: https://www.youtube.com");
        }

        putParameter(0, "rel");

        putParameter(3, "iv_load_policy");

        putParameter(0, "cc_load_policy");

    }


}

package app.player.options

import org.json.JSONObject

/**
 * Player options backed by a [JSONObject].
 */
class PlayerOptions(
    @JvmField val json: JSONObject,
) {

    /**
     * Serializes the backing JSON, so the result reflects its contents at call time.
     */
    override fun toString(): String {
        return json.toString()
    }

    companion object {
        /**
         * Default [PlayerOptions] with "controls" set to 1.
         */
        @JvmField
        val DEFAULT = YouTubePlayerParameters().apply {
            putParameter(1, "controls")
        }.let {
            // Built once when the companion is initialized and shared by all callers.
            PlayerOptions(it.parameters)
        }
    }
}

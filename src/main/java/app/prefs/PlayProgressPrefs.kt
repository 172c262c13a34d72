/*
 * Reads and writes keyed by drama id in one prefs file: saved drama JSON is parsed back with Gson,
 * and start and played episode indexes are stored as ints under separate key prefixes.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder
import com.google.gson.Gson
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.PushItem
import com.tv.reelrocket.data.model.ShortPlayInfo

/**
 * Prefs file "sp_video_data": the dramas saved for local pushes ("app_video_detail_<id>" = the
 * ShortPlayInfo as JSON, "app_video_detail_id_list" = their ids, written by RecommendCacheTask).
 */
object PlayProgressPrefs {
    @JvmField var prefs: SharedPreferences

    /**
     * Runs on first access to the object, so AppContextHolder.app must be set by then or the
     * lateinit read throws.
     */
    init {
        prefs = getPrefs()
    }

    fun getPrefs(): SharedPreferences {
        return AppContextHolder.getContext().getSharedPreferences("sp_video_data", Context.MODE_PRIVATE)
    }

    fun createPrefs(): SharedPreferences = getPrefs()

    /** The saved drama [id], or null when none was saved. */
    fun getShortPlayInfo(context: Context, id: Long): ShortPlayInfo? {
        val json = context.getSharedPreferences("sp_video_data", Context.MODE_PRIVATE)
            .getString("app_video_detail_$id", null) ?: return null
        // Gson throws JsonSyntaxException when the stored text is not valid JSON for
        // ShortPlayInfo.
        return Gson().fromJson(json, ShortPlayInfo::class.java)
    }

    /** The push shown when no saved drama can be used: the default title and text. */
    fun createFallbackPushItem(): PushItem {
        val context = AppContextHolder.getContext()
        return PushItem("", context.getString(R.string.default_push_title), context.getString(R.string.default_push_desc))
    }

    /** The episode the detail page starts drama [id] at. */
    fun setInt(index: Int, id: Long) {
        // Key example: index 4 for id 42 writes sp_video_start_index_42 = 4; apply saves to disk
        // in the background.
        prefs.edit().putInt("sp_video_start_index_$id", index).apply()
    }

    /** The last episode of drama [id] that started playing. */
    fun savePlayedEpisode(index: Int, id: Long) {
        prefs.edit().putInt("sp_video_played_index_$id", index).apply()
    }
}

/*
 * Builds a short play, with its categories and playable episodes, from one JSON object of the
 * server's reply.
 */
package com.bytedance.sdk.shortplay.internal;

import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.ss.ttvideoengine.model.IVideoModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShortPlayDetail extends ShortPlay {
    /**
     * Transient, so this list is left out of serialization. It can be shorter than total because
     * fromJson skips episodes it cannot play.
     */
    public final transient ArrayList<PlayInfo> episodes = new ArrayList<>();

    public ShortPlayDetail(long shortPlayId, String title, int total, int progressState, String description, String coverImage, String language) {
        super(shortPlayId, title, total, progressState, description, coverImage, language);
    }

    /**
     * Title, desc, cover_image, shortplay_id, total, progress_state and category are required and
     * throw JSONException when missing; language and episodes are optional.
     */
    public static ShortPlayDetail fromJson(String requestId, JSONObject data, long accessTokenExpire) throws JSONException {
        String title = data.getString("title");
        String description = data.getString("desc");
        String coverImage = data.getString("cover_image");
        long shortPlayId = data.getLong("shortplay_id");
        int total = data.getInt("total");
        int progressState = data.getInt("progress_state");
        String language = data.optString("language");

        ShortPlayDetail shortPlay = new ShortPlayDetail(shortPlayId, title, total, progressState, description, coverImage, language);

        JSONObject categoryJson = data.getJSONObject("category");
        // Category is an object mapping id strings to names. An entry whose key does not parse as
        // a long, or whose name cannot be read, is dropped without affecting the others.
        Iterator<String> keys = categoryJson.keys();
        while (keys.hasNext()) {
            String id = keys.next();
            try {
                long categoryId = Long.parseLong(id);
                String name = categoryJson.getString(id);
                ShortPlayCategory category = new ShortPlayCategory(categoryId, name);
                shortPlay.categories.add(category);
            } catch (Exception ignore) {
            }
        }

        JSONArray episodeArray = data.optJSONArray("episodes");
        if (episodeArray != null) {
            for (int i = 0; i < episodeArray.length(); i++) {
                JSONObject episodeJson = episodeArray.getJSONObject(i);
                String videoId = episodeJson.optString("vid");
                int episodeNo = episodeJson.optInt("episode_index");
                JSONArray playList = episodeJson.optJSONArray("play_info_list");
                // Episodes with no play_info_list, or whose video model cannot be built, are
                // skipped; a missing episode_index becomes 0.
                if (playList == null) {
                    continue;
                }
                IVideoModel videoModel = VideoEngineFactory.buildVideoModel(videoId, playList);
                if (videoModel == null) {
                    continue;
                }
                // Every episode shares the request id and token expiry passed in.
                PlayInfo playInfo = new PlayInfo(shortPlay, episodeNo, videoId, requestId, videoModel, accessTokenExpire);
                shortPlay.episodes.add(playInfo);
            }
        }
        return shortPlay;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}

package com.bytedance.sdk.shortplay.internal;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoRef;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payload with the current and target resolution names. A null current resolution is sent as an
 * empty string. The target must be non-null.
 */
public final class VideoPlayer$4 implements ErrorReporter.EventPayload {
    final VideoPlayer player;

    final Resolution currentResolution;
    final Resolution targetResolution;

    public VideoPlayer$4(VideoPlayer player, Resolution currentResolution, Resolution targetResolution) {
        this.player = player;
        this.currentResolution = currentResolution;
        this.targetResolution = targetResolution;
    }

    @Override
    public JSONObject buildPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_resolution", currentResolution != null ? currentResolution.toString(VideoRef.TYPE_VIDEO) : "");
            jsonObject.put("target_resolution", targetResolution.toString(VideoRef.TYPE_VIDEO));
        } catch (JSONException exception) {
            // ignored
        }
        return jsonObject;
    }
}

/*
 * Builds playback engines for short videos. buildVideoModel turns a video id and a JSON array of
 * stream variants into an IVideoModel. createEngine first checks that the SDK environment is
 * configured, then wraps the item's model in a VideoModelSource, and then either reuses an engine
 * held by PreloadManager or creates and configures a new looping engine. The static
 * defaultResolution is shared: VideoPlayer writes it once and every later source is built with it.
 * LicenseInfo reads license JSON, and LicenseListener only logs license load and update events.
 */
package com.bytedance.sdk.shortplay.internal;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pandora.common.env.Env;
import com.pandora.ttlicense2.LicenseManager;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.BareVideoInfo;
import com.ss.ttvideoengine.model.BareVideoModel;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.source.VideoModelSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoEngineFactory {
    private static String engineVersion;

    /**
     * Compares each known resolution's video-type name with the input, ignoring case, and returns
     * the first match; an empty name or a name with no match yields Resolution.Undefine.
     */
    private static Resolution parseResolution(String resolutionName) {
        Resolution keepFrom = Resolution.Undefine;
        if (!TextUtils.isEmpty(resolutionName)) {
            for (Resolution resolution : Resolution.getAllResolutions()) {
                if (resolution.toString(VideoRef.TYPE_VIDEO).equalsIgnoreCase(resolutionName)) {
                    keepFrom = resolution;
                    break;
                }
            }
        }
        return keepFrom;
    }

    @Nullable
    public static TTVideoEngine createEngine(Context context, PlayInfo playInfo, boolean forceCreate) {
        if (isSdkUninitialized()) {
            return null;
        }

        VideoModelSource videoModelSource;

        videoModelSource = buildVideoModelSource(playInfo);
        if (videoModelSource == null) {
            return null;
        }
        if (!forceCreate) {
            TTVideoEngine engine = PreloadManager.takeEngine(playInfo);
            if (engine != null) {
                return engine;
            }
        }

        // The new engine is not prepared yet; setStrategySource only attaches the source, and
        // playback starts when VideoPlayer calls play().
        TTVideoEngine engine = new TTVideoEngine(context, 0);
        engine.setIntOption(21, 1);
        engine.setIntOption(602, 200);
        engine.setIntOption(5000, 1);
        engine.setLooping(true);
        engine.setStrategySource(videoModelSource);
        return engine;
    }

    @Nullable
    private static VideoModelSource buildVideoModelSource(PlayInfo playInfo) {
        if (TextUtils.isEmpty(playInfo.videoId)) {
            return null;
        }
        if (playInfo.videoModel == null) {
            return null;
        }

        VideoModelSource.Builder builder = (new VideoModelSource.Builder())
                .setVid(playInfo.videoId)
                .setVideoModel(playInfo.videoModel)
                .setResolution(defaultResolution)
        ;

        return builder.build();
    }

    @Nullable
    public static IVideoModel buildVideoModel(String vid, JSONArray videoList) {
        if (TextUtils.isEmpty(vid) || (videoList == null || videoList.length() == 0)) {
            return null;
        }
        List<VideoInfo> videoInfoList = new ArrayList<>();
        for (int i = 0; i < videoList.length(); ++i) {
            JSONObject videoItem = videoList.optJSONObject(i);
            if (videoItem != null) {
                videoInfoList.add((new BareVideoInfo.Builder())
                        .spadea(videoItem.optString("PlayAuth"))
                        .duration(videoItem.optInt("Duration"))
                        .mediaType(VideoRef.TYPE_VIDEO)
                        .urls(Arrays.asList(videoItem.optString("MainPlayUrl"), videoItem.optString("BackupPlayUrl")))
                        .fileHash(videoItem.optString("FileId"))
                        .bitrate(videoItem.optLong("Bitrate"))
                        .resolution(parseResolution(videoItem.optString("Definition")))
                        .vWidth(videoItem.optInt("Width"))
                        .vHeight(videoItem.optInt("Height"))
                        .format(videoItem.optString("Format"))
                        .codecType(videoItem.optString("Codec"))
                        .build());
            }
        }
        // When every array entry was skipped, there is no variant to take a duration from, so the
        // method returns null. Otherwise the model's duration is copied from the first variant,
        // and adaptive switching is enabled.
        if (!videoInfoList.isEmpty()) {
            BareVideoModel.Builder builder = (new BareVideoModel.Builder())
                    .vid(vid)
                    .duration(videoInfoList.get(0).mVideoDuration)
                    .setVideoInfos(videoInfoList)
                    .adaptive(true);
            return builder.build();
        } else {
            return null;
        }
    }

    public static String getEngineVersion() {
        // The engine version is queried once and cached in the static for later calls.
        if (engineVersion == null) {
            engineVersion = TTVideoEngine.getEngineVersion();
        }
        return engineVersion;
    }

    /**
     * Null until the first VideoPlayer.applyVideoModel with an engine attached picks the highest
     * supported resolution, and then reused for every source built afterwards.
     */
    public static Resolution defaultResolution;

    static LicenseInfo license;

    public static final class LicenseInfo {
        String id;
        int type;
        String edition;
        long startTime;
        long expireTime;

        /**
         * Edition, start and expire times are filled only when Modules holds exactly one entry;
         * otherwise they stay null and 0. A null jsonObject throws inside the try, is logged, and
         * yields an empty LicenseInfo instead of an exception.
         */
        public static LicenseInfo parse(JSONObject jsonObject) {
            LicenseInfo info = new LicenseInfo();
            try {
                info.id = jsonObject.optString("Id");
                info.type = jsonObject.optInt("Type");
                JSONArray modules = jsonObject.optJSONArray("Modules");
                if (modules != null && modules.length() == 1) {
                    JSONObject module = modules.optJSONObject(0);
                    if (module != null) {
                        info.edition = module.optString("Edition");
                        info.startTime = module.optLong("StartTime");
                        info.expireTime = module.optLong("ExpireTime");
                    }
                }
            } catch (Exception e) {
                Logger2.logError("parse lic exception", e);
            }
            return info;
        }

        @Override
        public String toString() {
            return "id='" + this.id + "', type=" + this.type + ", edition='" + this.edition + "', startTime=" + this.startTime + ", expireTime=" + this.expireTime;
        }
    }

    /**
     * Returns true, and logs, when Env has no config.
     */
    private static boolean isSdkUninitialized() {
        boolean notNull = Env.getConfig() == null;
        if (notNull) {
            Logger2.log("vod sdk not init");
        }
        return notNull;
    }

    static final class LicenseListener implements LicenseManager.Callback {

        @Override
        public void onLicenseLoadError(String id, Exception e, boolean retry) {
            Logger2.logError("license load error, " + id + ", " + retry, e);
        }

        @Override
        public void onLicenseLoadRetry(String id) {
            Logger2.log("license load retry, ", id);
        }

        @Override
        public void onLicenseLoadSuccess(String id, String license) {
            Logger2.log("license load success, id is ", license);
        }

        @Override
        public void onLicenseUpdateError(String id, Exception e, boolean retry) {
            Logger2.logError("license update error, " + id + ", " + retry, e);
        }

        @Override
        public void onLicenseUpdateRetry(String id) {
            Logger2.log("license update retry, ", id);
        }

        @Override
        public void onLicenseUpdateSuccess(String id, String license) {
            Logger2.log("license update success, ", id, ", ", license);
        }
    }
}

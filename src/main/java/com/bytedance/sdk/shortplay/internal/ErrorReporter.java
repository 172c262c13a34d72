/*
 * Every report ends in send(), which adds the shared fields to the event's parameters and passes
 * them to AppLog; until appLog is set, events are only written to the debug log. Overloads taking
 * an EventPayload go through submit() and build their parameters as a task. Overloads taking ready
 * values build them at once and send on the caller's thread. JSON errors are swallowed at each
 * step, so a report never throws JSONException to its caller.
 */
package com.bytedance.sdk.shortplay.internal;

import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.IDataObserver;
import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.ss.ttvideoengine.utils.Error;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

/**
 * The SDK's event and error reports, sent through its AppLog instance. A payload is built on the
 * SDK's executor, after the call returns; every event carries the session, the SDK version, the
 * device facts and, when given, the episode.
 */
public final class ErrorReporter {
    /** The AppLog instance made at init. */
    public static IAppLogInstance appLog;
    /** The AppLog instance once it has a device id; set by AppLogDataObserver. */
    public static volatile IAppLogInstance sink;
    /**
     * Shared by every event and by ApmHelper's report data. While it is null, events carry no
     * session_id key, because JSONObject.put with a null value removes the key.
     */
    public static String sessionId;

    public interface EventPayload {
        JSONObject buildPayload();
    }

    /**
     * Sends on the caller's thread and adds the shared fields into the given object itself, so the
     * caller's JSONObject is changed.
     */
    public static void reportEvent(String event, JSONObject params) {
        send(event, null, params);
    }

    /**
     * This method, report and reportPlayEvent with a payload follow the same path through submit
     * and differ only in name.
     */
    public static void reportEvent(String event, PlayInfo playInfo, EventPayload payload) {
        submit(event, playInfo, payload);
    }

    public static void report(String event, PlayInfo playInfo, EventPayload payload) {
        submit(event, playInfo, payload);
    }

    public static void reportPlayEvent(String event, PlayInfo playInfo, EventPayload payload) {
        submit(event, playInfo, payload);
    }

    /**
     * How long an episode played before it ended: reason 1 paused, 2 completed, 3 stopped.
     */
    public static void report(int reason, long duration, String source, PlayInfo playInfo) {
        JSONObject params = new JSONObject();
        try {
            // A put with a non-null name and an int, long or String value cannot throw, so these
            // puts all run. A null source simply leaves event_source out.
            params.put("reason", reason);
            params.put("play_duration", duration);
            params.put("event_source", source);
        } catch (JSONException ignored) {
        }
        send("player_play_end", playInfo, params);
    }

    /** A server answer with a non-zero code. */
    public static void report(Response response, int code, String message) {
        // A null response still produces a report, with an empty path.
        send("request_error", null, responseParams(response, code, message));
    }

    /** A server answer asking to retry without the pglcrypt body (10014/10015). */
    public static void reportResponseError(Response response, int code, String message) {
        send("request_retry", null, responseParams(response, code, message));
    }

    public static void reportError(Error error, PlayInfo playInfo) {
        JSONObject params = new JSONObject();
        try {
            params.put("error_code", error.code);
            params.put("error_msg", error.description);
        } catch (JSONException ignored) {
        }
        send("player_error", playInfo, params);
    }

    private static JSONObject responseParams(Response response, int code, String message) {
        JSONObject params = new JSONObject();
        try {
            // Only the encoded URL path is sent, so the host and query string stay out of the
            // event.
            params.put("path", response != null ? response.request().url().encodedPath() : "");
            params.put("code", code);
            params.put("message", message);
        } catch (JSONException ignored) {
        }
        return params;
    }

    private static void submit(final String event, final PlayInfo playInfo, final EventPayload payload) {
        ThreadUtils.submit(new ThreadUtils.NamedTask("report") {
            @Override
            public void run() {
                // A null payload still sends an event that carries only the shared fields.
                send(event, playInfo, payload != null ? payload.buildPayload() : new JSONObject());
            }
        });
    }

    /**
     * The shared fields go in after the event's own, so a same-named field is overwritten. For
     * example, NativeAdShowPayload's shortplay_id is replaced by playInfo's value when a PlayInfo
     * is given. If one put threw, the remaining puts would be skipped, but the event is still
     * logged and sent.
     */
    private static void send(String event, PlayInfo playInfo, JSONObject params) {
        try {
            params.put("session_id", sessionId);
            params.put("sdk_version", PSSDK.getVersion());
            params.put("host_app_version", DeviceInfo.getVersionName());
            params.put("country", DeviceInfo.getCountryCode());
            params.put("language_tag", DeviceInfo.getLanguageTag());
            params.put("timezone", DeviceInfo.getTimeZoneId());
            params.put("gmt_offset_zone", DeviceInfo.getGmtOffsetZone());
            if (playInfo != null) {
                params.put("shortplay_id", playInfo.shortPlay.id);
                params.put("episode_index", playInfo.index);
                params.put("vid", playInfo.videoId);
            }
        } catch (JSONException ignored) {
        }
        // Logging comes before the appLog check, so events show in the debug log even before
        // AppLog exists.
        Logger2.log("event ", event, " ", params);
        IAppLogInstance log = appLog;
        // Events reported before appLog is set are dropped, not queued.
        if (log != null) {
            log.onEventV3(event, params);
        }
    }

    /** Extra fields of the native ad show event. */
    public static final class NativeAdShowPayload implements EventPayload {
        private final JSONObject payload;
        private final ShortPlay shortPlay;

        public NativeAdShowPayload(JSONObject payload, ShortPlay shortPlay) {
            this.payload = payload;
            this.shortPlay = shortPlay;
        }

        @Override
        public JSONObject buildPayload() {
            try {
                // Writes into the JSONObject handed to the constructor, so the caller's object
                // gains shortplay_id and is the object sent.
                payload.put("shortplay_id", shortPlay.id);
            } catch (JSONException ignored) {
            }
            return payload;
        }
    }

    /** The revenue the host reports through PSSDK.reportRevenueInfo. */
    public static final class RevenueReportTask implements EventPayload {
        private final PSSDK.RevenueInfo revenueInfo;
        private final String scene;

        public RevenueReportTask(PSSDK.RevenueInfo revenueInfo, String scene) {
            this.revenueInfo = revenueInfo;
            this.scene = scene;
        }

        @Override
        public JSONObject buildPayload() {
            JSONObject params = new JSONObject();
            try {
                // Requires revenueInfo and its revenueType to be non-null. Only adFormat has a
                // fallback, which sends 0.
                params.put("revenue_type", revenueInfo.revenueType.type);
                params.put("revenue", revenueInfo.dollars);
                params.put("currency", revenueInfo.currency);
                params.put("about_unlock", revenueInfo.aboutUnlock);
                params.put("adn_name", revenueInfo.adnName);
                params.put("ad_format", revenueInfo.adFormat != null ? revenueInfo.adFormat.type : 0);
                params.put("scene", scene);
            } catch (JSONException ignored) {
            }
            return params;
        }
    }

    /** Takes AppLog's device id once it is known. */
    public static final class AppLogDataObserver implements IDataObserver {
        @Override
        public void onIdLoaded(String did, String iid, String ssid) {
            // Besides recording the device id, this publishes appLog as sink only once AppLog has
            // loaded its ids.
            DeviceInfo.setDeviceId2(did);
            sink = appLog;
        }
    }
}

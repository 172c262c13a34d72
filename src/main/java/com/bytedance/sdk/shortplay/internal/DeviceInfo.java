/*
 * Collects device and app identity values used by requests and diagnostics: device id, language
 * and locale tags, advertising id, user agent, signing-certificate hash, country, app version and
 * time-zone strings. userAgent, appSignature, countryCode and versionName are computed lazily into
 * static fields and retried on later calls while still empty, whereas the advertising id is looked
 * up at most once per process. The device id and advertising id are also persisted through Prefs
 * under "did" and "gaid". getDeviceId and setDeviceId2 share the deviceId cache, and setDeviceId2
 * also forwards a changed id to the crash monitor; no locking guards these caches.
 */
package com.bytedance.sdk.shortplay.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.apm.insight.MonitorCrash;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.sdk.shortplay.api.PSSDK;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeviceInfo {
    /**
     * Last known device id, written by both getDeviceId and setDeviceId2.
     */
    private static String deviceId;
    private static volatile String countryCode, versionName;

    @Nullable
    public static String getDeviceId() {
        // An id from the AppLog instance takes priority: each call re-reads it and, when
        // non-empty, overwrites the cache and persists it, so a newer id replaces an older one.
        IAppLogInstance logInstance = ErrorReporter.appLog;
        if (logInstance != null) {
            String did = logInstance.getDid();
            if (!TextUtils.isEmpty(did)) {
                deviceId = did;
                Prefs.put("did", did);
            }
        }
        // Without an AppLog id, falls back to the persisted value; the result is null if neither
        // source has one.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Prefs.get("did", null);
        }
        return deviceId;
    }

    public static void setDeviceId2(String did) {
        // Ignores empty ids and ids equal to the cached one, so repeated calls with the same id
        // neither rewrite Prefs nor reconfigure the crash monitor.
        if (!TextUtils.isEmpty(did) && !did.equals(DeviceInfo.deviceId)) {
            Prefs.put("did", did);
            DeviceInfo.deviceId = did;
            MonitorCrash monitor = CrashMonitor.monitor;
            if (monitor != null) {
                monitor.config().setDeviceId(did);
                // If the crash monitor exists but has not been started yet, a newly known id is
                // enough to start it.
                if (!CrashMonitor.initialized && !TextUtils.isEmpty(did)) {
                    CrashMonitor.start(did);
                }
            }
        }
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Chinese gets a script suffix: a locale with script "Hant" yields "zh_hant", and one
        // without a script defaults to "zh_hans"; other languages are returned bare, e.g. "en".
        if (language.equalsIgnoreCase("zh")) {
            String script = locale.getScript();
            if (!TextUtils.isEmpty(script)) {
                language += '_' + script;
            } else {
                language += "_hans";
            }
        }
        // Lower-casing with Locale.US keeps the result independent of the default locale's case
        // rules, such as Turkish dotted and dotless i.
        return language.toLowerCase(Locale.US);
    }

    // 避免打印日志时，过长的日志被截断
    public static void logLongString(String message) {
        PSSDK.Config config = ShortPlaySdk.getConfig();
        // Only logs when the SDK config exists and has debug enabled; empty messages are skipped.
        if (TextUtils.isEmpty(message) || config == null || !config.debug) {
            return;
        }
        boolean notMainThread = !ThreadUtils.isMainThread();
        int strLength = message.length();
        int maxLogSize = 3572;
        int start = 0;
        int end = maxLogSize;
        // Number of chunks, rounded up: an 8000-character message gives 8000 / 3572 = 2 remainder
        // 856, so 3 chunks, each prefixed "3-1:", "3-2:", "3-3:".
        int catchCount = strLength % maxLogSize == 0 ? strLength / maxLogSize : strLength / maxLogSize + 1;
        for (int i = 1; i <= catchCount; i++) {
            // The final chunk takes the rest of the string and ends the loop.
            if (end >= strLength) {
                Logger2.log(catchCount + "-" + i + ":" + message.substring(start));
                break;
            }
            Logger2.log(catchCount + "-" + i + ":" + message.substring(start, end));
            start = end;
            end += maxLogSize;

            // Off the main thread, pauses 1 ms after every 20th chunk.
            if (notMainThread && i % 20 == 0) {
                SystemClock.sleep(1);
            }
        }
    }


    /**
     * Set before the first lookup, so a failed or empty lookup is not retried until the process
     * restarts.
     */
    private static boolean gaidRequested = false;

    public static String getGaid() {
        String gaid = Prefs.get("gaid", "");
        if (TextUtils.isEmpty(gaid) && !gaidRequested) {
            gaidRequested = true;
            Context context = ShortPlaySdk.getContext();
            try {
                // Blocking Google Play services lookup; any exception is swallowed and the empty
                // value from Prefs is returned.
                AdvertisingIdClient.Info ainfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                gaid = ainfo.getId();
                if (!TextUtils.isEmpty(gaid)) {
                    Prefs.put("gaid", gaid);
                }
            } catch (Exception ignored) {
            }
        }
        return gaid;
    }

    private static String userAgent;

    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(ShortPlaySdk.getContext());
            } catch (Throwable ignored) {
            }
            if (TextUtils.isEmpty(userAgent)) {
                try {
                    // Falls back to the JVM "http.agent" property when WebSettings fails or
                    // returns empty; "unknow" is used only if reading the property throws, so a
                    // null property leaves the cache empty and the next call tries again.
                    userAgent = System.getProperty("http.agent");
                } catch (Throwable e) {
                    userAgent = "unknow";
                }
            }
        }
        return userAgent;
    }

    private static String appSignature;

    @Nullable
    public static String getAppSignature() {
        if (TextUtils.isEmpty(appSignature)) {
            try {
                Context context = ShortPlaySdk.getContext();
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // Only the first signing certificate is hashed.
                byte[] cert = packageInfo.signatures[0].toByteArray();
                StringBuilder sb = new StringBuilder();
                byte[] digest = MessageDigest.getInstance("SHA1").digest(cert);
                for (byte b : digest) {
                    // Formats each digest byte as two lowercase hex digits: 0x0A becomes 0x10A,
                    // "10a", then "0a". The 20-byte SHA-1 digest thus yields 40 characters; on any
                    // failure the method returns null and retries next call.
                    sb.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
                }
                appSignature = sb.toString();
            } catch (Exception ignored) {
            }
        }
        return appSignature;
    }


    public static String getCountryCode() {
        if (TextUtils.isEmpty(countryCode)) {
            try {
                // Reads the country from the app resources' configuration locale rather than
                // Locale.getDefault; failures are logged and leave the value null.
                countryCode = ShortPlaySdk.getContext().getResources().getConfiguration().locale.getCountry();
            } catch (Throwable e) {
                Logger2.log("getCountry error", e);
            }
        }
        return countryCode;
    }

    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            try {
                // Version name of the host app's own package; a failure is logged and the next
                // call retries.
                versionName = ShortPlaySdk.getContext().getPackageManager()
                        .getPackageInfo(ShortPlaySdk.getContext().getPackageName(), 0).versionName;
            } catch (Throwable e) {
                Logger2.log("getVersionName error", e);
            }
        }
        return versionName;
    }


    public static String getTimeZoneId() {
        // Empty string if the default time zone cannot be read.
        String timeZone_id = "";
        try {
            TimeZone timeZone = TimeZone.getDefault();
            timeZone_id = timeZone.getID();
        } catch (Exception ignored) {
        }
        return timeZone_id;
    }

    public static String getLanguageTag() {
        Locale locale = Locale.getDefault();
        String language_tag = locale.toLanguageTag();
        // BCP 47 tag such as "en-US"; an empty tag is returned as an empty string.
        if (!TextUtils.isEmpty(language_tag)) {
            return language_tag;
        }
        return "";
    }

    public static String getGmtOffsetZone() {
        TimeZone timeZone = TimeZone.getDefault();
        int rawOffset = timeZone.getRawOffset();
        //-12~+12的时区
        int offset_hour = rawOffset / 3600000;
        if (offset_hour < -12) {
            offset_hour = -12;
        }
        if (offset_hour > 12) {
            offset_hour = 12;
        }
        //由于时区ID 的符号是反的
        offset_hour = -offset_hour;
        // Etc zone names invert the sign: UTC+8 gives offset_hour -8 and "Etc/GMT-8", UTC-5 gives
        // "Etc/GMT+5", and UTC gives "Etc/GMT+0".
        String gmt_offset_zone = offset_hour >= 0 ? "Etc/GMT+" : "Etc/GMT";
        gmt_offset_zone += offset_hour;
        return gmt_offset_zone;
    }

    private static final AtomicBoolean initFlag = new AtomicBoolean();
}

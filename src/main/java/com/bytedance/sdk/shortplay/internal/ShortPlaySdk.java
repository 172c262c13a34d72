/*
 * Static entry point that holds the SDK's global state: the application Context, the accepted
 * Config, the init state, the content language and the audience flag. init validates its input on
 * the calling thread, then runs the heavy setup as a background task in a fixed order: crash
 * monitoring, event logging, the video player, then token refresh and extras. Success or failure
 * goes to every queued listener. initState moves from 0 (idle) to 1 (running) to 2 (done), and any
 * reported failure sets it back to 0, so init can be called again. The other methods delegate to
 * ShortPlayRequests or ErrorReporter, and they check initState or eligibleAudience where a page is
 * built.
 */
package com.bytedance.sdk.shortplay.internal;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.apm.insight.MonitorCrash;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.bytedance.sdk.shortplay.api.ShortPlayFragment;
import com.bytedance.sdk.shortplay.internal.config.ConfigReader;
import com.bytedance.sdk.shortplay.detail.EpisodeAdapter;
import com.bytedance.sdk.shortplay.internal.extra.ExtraInitializer;
import com.pandora.common.env.Env;
import com.pandora.common.env.config.Config;
import com.pandora.common.env.config.VodConfig;
import com.pandora.ttlicense2.utils.IOUtils;
import com.ss.ttvideoengine.TTVideoEngine;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class ShortPlaySdk {

    /**
     * Assigned only once every required field has passed validation; until then getConfig returns
     * null, and IdHashUtil.sign and NetClient depend on it.
     */
    private static PSSDK.Config config;

    /**
     * Replaced by context.getApplicationContext() when that is non-null, so later users get an
     * application-wide Context. getContext and getAppContext both return it.
     */
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    public static PSSDK.Config getConfig() {
        return config;
    }

    @Nullable
    public static ShortPlayFragment createDetailPage(ShortPlay shortPlay,
                                                    PSSDK.DetailPageConfig config,
                                                    PSSDK.ShortPlayDetailPageListener listener) {
        // Each refusal is logged and returns null, so callers must handle a null fragment.
        if (shortPlay == null) {
            Logger2.log("create detail page fail, shortPlay is null");
            return null;
        }
        // Only state 2 counts; a page cannot be built while init is running (1) or after it failed
        // (0).
        if (initState.get() != 2) {
            Logger2.log("create detail page fail, sdk is not init finished");
            return null;
        }
        // eligibleAudience starts false, so setEligibleAudience(true) must be called before any
        // page can be created.
        if (!eligibleAudience) {
            Logger2.log("create detail page fail, " + PSSDK.ErrorInfo.SDK_NOT_AVAILABLE_BY_AGE_LOWER_THAN_18.msg);
            return null;
        }
        ShortPlayDetailFragment fragment = new ShortPlayDetailFragment();
        fragment.setup(shortPlay, config, listener);
        return fragment;
    }

    public static void getRecommendFeed(int offset, int limit, PSSDK.FeedListResultListener listener) {
        // The three feed methods differ only in the id lists and the final argument: 2 here, 1 in
        // getFeedList and getFeedListByIds.
        ShortPlayRequests.requestFeedList(null, null, offset, limit, 2, listener);
    }

    public static void getFeedList(int offset, int limit, PSSDK.FeedListResultListener listener) {
        ShortPlayRequests.requestFeedList(null, null, offset, limit, 1, listener);
    }

    /**
     * 0 = not started or failed, 1 = init in progress, 2 = init succeeded.
     */
    private static final AtomicInteger initState = new AtomicInteger(0);

    /**
     * A copy-on-write list lets other threads add listeners while the init task iterates it.
     */
    private static final CopyOnWriteArrayList<PSSDK.PSSDKInitListener> initListeners = new CopyOnWriteArrayList<>();

    private static void notifyInitFinished(PSSDK.ErrorInfo errorInfo) {
        // The state is set before any listener runs, so a listener that checks getInitState or
        // calls createDetailPage already sees the final result.
        initState.set(PSSDK.ErrorInfo.SUCCESS == errorInfo ? 2 : 0);
        if (initListeners.isEmpty()) {
            return;
        }
        if (PSSDK.ErrorInfo.SUCCESS == errorInfo) {
            for (PSSDK.PSSDKInitListener listener : initListeners) {
                listener.onInitFinished(true, PSSDK.ErrorInfo.SUCCESS);
            }
        } else {
            for (PSSDK.PSSDKInitListener listener : initListeners) {
                listener.onInitFinished(false, errorInfo);
            }
        }
        // Cleared after notifying, so each queued listener is called once per init attempt.
        initListeners.clear();
    }

    public static void init(Context context, PSSDK.Config config, PSSDK.PSSDKInitListener listener) {
        // Only the caller that moves 0 to 1 runs init. A concurrent or later caller just has its
        // listener queued, or called at once if init already succeeded.
        if (!initState.compareAndSet(0, 1)) {
            if (listener == null) {
                return;
            }
            addInitListener(listener);
            return;
        }
        if (context == null) {
            notifyInitFinished(new PSSDK.ErrorInfo(-1, "context is null"));
            return;
        }
        appContext = context;
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            appContext = applicationContext;
        }
        if (config == null) {
            notifyInitFinished(new PSSDK.ErrorInfo(-1, "config is null"));
            return;
        }
        // Registered before the field checks below, so their failures reach this listener.
        if (listener != null) {
            initListeners.add(listener);
        }
        if (TextUtils.isEmpty(config.appId)) {
            notifyInitFinished(new PSSDK.ErrorInfo(-1, "appId is invalid"));
            return;
        }
        if (TextUtils.isEmpty(config.vodAppId)) {
            notifyInitFinished(new PSSDK.ErrorInfo(-1, "vodAppId is invalid"));
            return;
        }
        if (TextUtils.isEmpty(config.securityKey)) {
            notifyInitFinished(new PSSDK.ErrorInfo(-1, "securityKey is invalid"));
            return;
        }
        if (TextUtils.isEmpty(config.licenseAssertPath)) {
            notifyInitFinished(new PSSDK.ErrorInfo(-1, "licenseAssertPath is empty"));
            return;
        }
        ShortPlaySdk.config = config;
        Logger2.log("package=", context.getPackageName());
        Logger2.log("appId=", config.appId);
        Logger2.log("vodAppId=", config.vodAppId);
        Logger2.log("securityKey=", "******");
        Logger2.log("licenseAssertPath=", config.licenseAssertPath);
        Logger2.log("version=", PSSDK.getVersion());
        Logger2.log("autoInitVideoPlayer=", config.autoInitVideoPlayer);
        // start is taken on the calling thread and started on the worker thread; their difference
        // is reported as task_wait_time.
        final long start = SystemClock.elapsedRealtime();
        ThreadUtils.submit(new ThreadUtils.NamedTask("init") {
            @Override
            public final void run() {
                long started = SystemClock.elapsedRealtime();
                try {
                    // 初始化 APM
                    Context apmContext = getAppContext();
                    // hostAppId must be set before the APM tags below read it.
                    ApmHelper.hostAppId = getConfig().appId;
                    String[] packages = {"com.bytedance.sdk.shortplay", "com.ss.ttm", "com.ss.ttvideoengine",
                            "com.ss.mediakit", "com.ss.texturerender", "com.pandora"};
                    // APM setup has its own try, so a missing or failing APM module is logged and
                    // init carries on with AppLog and the player.
                    try {
                        String deviceId = DeviceInfo.getDeviceId();
                        ApmHelper.monitorCrash = MonitorCrash.initSDK(apmContext, "YOUR_APM_APP_ID", 1019L, "1.0.1.9", packages);
                        ApmHelper.monitorCrash.setCustomDataCallback(new ApmHelper.CustomDataProvider());
                        ApmHelper.monitorCrash.config().setDeviceId(deviceId);
                        ApmHelper.monitorCrash.setReportUrl("apm-report.example");
                        ApmHelper.monitorCrash.addTags("host_appid", ApmHelper.hostAppId);
                        ApmHelper.monitorCrash.addTags("sdk_version", "1.0.1.9");
                        ApmHelper.monitorCrash.config().setChannel("release");
                        ApmHelper.errorCallback = new ApmHelper.ApmErrorCallback();
                        if (!TextUtils.isEmpty(deviceId)) {
                            ThreadUtils.submit(new ApmHelper.ReportPvTask("reportApmPV", deviceId));
                        }
                        // The pending error is taken and cleared before it is replayed, so it is
                        // reported only once; errors after this point go straight to errorCallback
                        // from NetClient.
                        ApmHelper.PendingError pendingError = ApmHelper.pendingError;
                        ApmHelper.pendingError = null;
                        if (pendingError != null) {
                            ApmHelper.errorCallback.onError(pendingError.message, pendingError.tag, pendingError.throwable);
                        }
                    } catch (Throwable t) {
                        Logger2.log("init Apm fail or not include Apm module, " + t.getMessage());
                    }

                    // 初始化 AppLog
                    Context logContext = getAppContext();
                    long logStart = SystemClock.elapsedRealtime();
                    ErrorReporter.appLog = AppLog.newInstance();
                    InitConfig initConfig = new InitConfig("YOUR_APPLOG_APP_ID", "pssdk");
                    initConfig.setUriConfig(1);
                    initConfig.setMacEnable(false);
                    initConfig.setImeiEnable(false);
                    initConfig.setAutoStart(true);
                    initConfig.setAutoTrackEnabled(false);
                    ErrorReporter.appLog.init(logContext, initConfig);
                    ErrorReporter.appLog.addDataObserver(new ErrorReporter.AppLogDataObserver());
                    // A fresh sessionId is created on every successful pass through this step.
                    ErrorReporter.sessionId = UUID.randomUUID().toString();
                    long delta2 = SystemClock.elapsedRealtime() - logStart;

                    // 初始化播放器
                    Context playerContext = getAppContext();
                    long playerStart = SystemClock.elapsedRealtime();
                    TTVideoEngine.setIntValue(1164, 1);
                    TTVideoEngine.setIntValue(9016, 1);
                    // The cache lives under the app's cache directory; mkdirs' result is not
                    // checked.
                    File cacheDir = new File(playerContext.getCacheDir(), "pssdk_video_cache");
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    VodConfig.Builder cacheConfig = new VodConfig.Builder(playerContext);
                    cacheConfig.setCacheDirPath(cacheDir.getAbsolutePath());
                    cacheConfig.setMaxCacheSize(1073741824);
                    // When autoInitVideoPlayer is false, the cache config is built but Env.init is
                    // never called here.
                    if (getConfig().autoInitVideoPlayer) {
                        Config.Builder builder = new Config.Builder();
                        builder.setApplicationContext(playerContext);
                        builder.setAppID(getConfig().vodAppId);
                        builder.setAppName("pangleshortplay");
                        builder.setAppChannel("googleplay");
                        builder.setLicenseUri("assets:///" + getConfig().licenseAssertPath);
                        builder.setLicenseCallback(new VideoEngineFactory.LicenseListener());
                        builder.setVodConfig(cacheConfig.build());
                        Env.init(builder.build());
                    }
                    long delta3 = SystemClock.elapsedRealtime() - playerStart;

                    long nowElapsed = SystemClock.elapsedRealtime();
                    AccessTokenManager.refreshIfExpired();
                    ExtraInitializer.init(getAppContext());
                    // Listeners learn of success before metrics, PostInitTask, the user agent and
                    // ConfigReader run. Note that ConfigReader receives the original context
                    // argument, not appContext.
                    notifyInitResult(PSSDK.ErrorInfo.SUCCESS);
                    reportInitMetrics(start, started, delta2, delta3, SystemClock.elapsedRealtime() - nowElapsed);
                    PostInitTask.run(getAppContext());
                    DeviceInfo.getUserAgent();
                    ConfigReader.read(context);
                } catch (Throwable t) {
                    Logger2.log("init fail", t);
                    notifyInitResult(new PSSDK.ErrorInfo(-1, t.getMessage()));
                }
            }
        });
    }

    public static void notifyInitResult(PSSDK.ErrorInfo info) {
        notifyInitFinished(info);
    }

    /**
     * All times are SystemClock.elapsedRealtime milliseconds. With start 1000, taskStart 1200 and
     * a report at 1900, duration is 900 and task_wait_time is 200. The license asset is parsed as
     * JSON, its Content field is Base64-decoded and parsed again, and the result is cached in
     * VideoEngineFactory.license. If parsing fails, any earlier cached license is reported
     * instead.
     */
    public static void reportInitMetrics(long startTime, long taskStart,
                                          long appLogLoadDuration,
                                          long videoEngineSdkLoadDuration,
                                          long othersLoadDuration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", SystemClock.elapsedRealtime() - startTime);
            jsonObject.put("task_wait_time", taskStart - startTime);
            jsonObject.put("logger_used_time", appLogLoadDuration);
            jsonObject.put("player_used_time", videoEngineSdkLoadDuration);
            jsonObject.put("others_used_time", othersLoadDuration);
            try {
                Context context = ShortPlaySdk.getContext();
                String f = IOUtils.inputStream2String(context.getAssets().open(ShortPlaySdk.getConfig().licenseAssertPath));
                JSONObject jsonObj = new JSONObject(f);
                String licenseContent = jsonObj.optString("Content");
                byte[] proxy2 = Base64.decode(licenseContent.getBytes(), Base64.DEFAULT);
                String licInfo = new String(proxy2);
                JSONObject jsonObject2 = new JSONObject(licInfo);
                VideoEngineFactory.LicenseInfo license = VideoEngineFactory.LicenseInfo.parse(jsonObject2);
                VideoEngineFactory.license = license;
                Logger2.log("lic: ", license);
            } catch (Exception e) {
                Logger2.log("parse lic fail", e);
            }
            VideoEngineFactory.LicenseInfo license = VideoEngineFactory.license;
            if (license != null) {
                jsonObject.put("lic_id", license.id);
                jsonObject.put("lic_type", license.type);
                jsonObject.put("lic_edition", license.edition);
                jsonObject.put("lic_start_time", license.startTime);
                jsonObject.put("lic_expire_time", license.expireTime);
            }
        } catch (Exception e) {
            Logger2.log("", e);
        }
        // Sent even when building the JSON failed partway, with whatever fields were added.
        ErrorReporter.reportEvent("sdk_init", jsonObject);
    }

    /**
     * After success, the listener is called at once on the caller's thread. Otherwise it waits for
     * the next notifyInitFinished, even if no init is running.
     */
    public static void addInitListener(PSSDK.PSSDKInitListener listener) {
        if (initState.get() == 2) {
            listener.onInitFinished(true, PSSDK.ErrorInfo.SUCCESS);
            return;
        }
        initListeners.add(listener);
    }

    /**
     * Attaches the current detail page's current episode and scene when a page exists; both stay
     * null otherwise. A null revenueInfo is only logged.
     */
    public static void reportRevenue(PSSDK.RevenueInfo revenueInfo) {
        Logger2.log("reportRevenueInfo: ", revenueInfo);
        ShortPlayDetailFragment fragment = ShortPlayDetailFragment.getCurrent();
        PlayInfo playInfo = null;
        String scene = null;
        if (fragment != null) {
            EpisodeAdapter adapter = fragment.episodeAdapter;
            if (adapter != null) {
                playInfo = adapter.getCurrentEpisode();
            }
            scene = fragment.scene;
        }
        if (revenueInfo != null) {
            ErrorReporter.reportPlayEvent("shortplay_revenue", playInfo, new ErrorReporter.RevenueReportTask(revenueInfo, scene));
        }
    }

    public static void checkPlayStatus(final PSSDK.ServiceCheckResultListener listener) {
        if (listener == null) {
            return;
        }
        Logger2.log("checkPlayStatus: ", listener);
        // Probes service availability by requesting one episode of a fixed ShortPlay in the
        // current contentLanguage. Success maps to SUPPORT, error code 10011 maps to NOT_SUPPORT,
        // and every other failure maps to NETWORK_ERROR.
        ShortPlay shortPlay = new ShortPlay(101001L, "", 1, 1, "", "", contentLanguage);
        ShortPlayRequests.requestEpisodeList(shortPlay, 1, 1, new ShortPlayRequests.ResultListener<PlayInfo>() {
            @Override
            public void onSuccess(PSSDK.FeedListLoadResult<PlayInfo> result) {
                Logger2.log("checkPlayStatus: result is ", PSSDK.ServiceAvailableResult.SUPPORT);
                listener.onCheckResult(PSSDK.ServiceAvailableResult.SUPPORT);
            }

            @Override
            public void onFail(PSSDK.ErrorInfo errorInfo) {
                PSSDK.ServiceAvailableResult result;
                if (errorInfo.code == 10011) {
                    result = PSSDK.ServiceAvailableResult.NOT_SUPPORT;
                } else {
                    result = PSSDK.ServiceAvailableResult.NETWORK_ERROR;
                }
                Logger2.log("checkPlayStatus: result is ", result);
                listener.onCheckResult(result);
            }
        });
    }

    /**
     * Null until setContentLanguage is called; checkPlayStatus reads it when it builds its probe
     * request.
     */
    public static String contentLanguage;

    public static void setContentLanguage(String language) {
        contentLanguage = language;
        Logger2.log("set content language to ", language);
    }

    public static void getShortPlays(String keyWord, boolean byAuthor, int offset, int limit, ShortPlayRequests.ResultListener<ShortPlay> listener) {
        ShortPlayRequests.searchShortPlays(keyWord, byAuthor, offset, limit, listener);
    }

    public static void getFeedListByIds(List<Long> shortPlayIds, List<Long> filterShortPlayIds, int offset, int limit, PSSDK.FeedListResultListener listener) {
        ShortPlayRequests.requestFeedList(shortPlayIds, filterShortPlayIds, offset, limit, 1, listener);
    }

    /**
     * Defaults to false and gates createDetailPage.
     */
    public static boolean eligibleAudience;

    public static void setEligibleAudience(boolean eligibleAudience) {
        ShortPlaySdk.eligibleAudience = eligibleAudience;
        Logger2.log("set eligibleAudience to ", eligibleAudience);
    }

    public static int getInitState() {
        return initState.get();
    }

    /**
     * Cache clearing runs on a background task, so this method returns before the caches are
     * actually cleared.
     */
    public static void clearCache() {
        ThreadUtils.submit(new ThreadUtils.NamedTask("clearCache") {
            @Override
            public final void run() {
                TTVideoEngine.clearAllCaches();
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

}

/*
 * The public static entry point to the SDK. Each static method passes its arguments unchanged to
 * ShortPlaySdk and returns that call's result. This class keeps no state of its own beyond
 * constants. Callers first build a Config with its Builder and pass it to init. After that they
 * use the feed, search, detail-page and revenue calls, and results come back through the listener
 * interfaces declared here. The nested classes hold values and settings: Config and
 * DetailPageConfig are filled by builders whose static getters feed their constructors, ErrorInfo
 * and VideoPlayInfo carry results, and RevenueInfo is a chainable record for reportRevenueInfo.
 */
package com.bytedance.sdk.shortplay.api;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.shortplay.internal.ShortPlayRequests;
import com.bytedance.sdk.shortplay.internal.ShortPlaySdk;
import com.ss.ttvideoengine.Resolution;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * PSSDK
 * <p>
 * PSSDK的主类，请先调用{@link #init(Context, Config, PSSDKInitListener)}完成PSSDK初始化
 */
public class PSSDK {

    /**
     * These are the two state codes described for the state argument of
     * ShortPlayDetailPageListener.onVideoPlayStateChanged. No other playback state value is
     * defined in this class.
     */
    public static final int PLAYBACK_STATE_PLAY = 1;
    public static final int PLAYBACK_STATE_PAUSE = 2;

    /**
     * 初始化PSSDK
     */
    public static void init(Context context, Config config, PSSDKInitListener initListener) {
        // Passes the arguments on unchanged. The outcome is reported through PSSDKInitListener,
        // whose single method receives a success flag and an ErrorInfo.
        ShortPlaySdk.init(context, config, initListener);
    }

    /**
     * 判断PSSDK是否已完成初始化
     */
    public static boolean hasInitialized() {
        // Compares against one state value. It returns true only when ShortPlaySdk reports state
        // 2, and every other state value gives false.
        return ShortPlaySdk.getInitState() == 2;
    }

    public static void setEligibleAudience(boolean isEligible) {
        // Passes the flag on unchanged. Nothing is checked or stored here.
        ShortPlaySdk.setEligibleAudience(isEligible);
    }

    /**
     * 设置内容对应的语言
     */
    public static void setContentLanguage(String parameter) {
        ShortPlaySdk.setContentLanguage(parameter);
    }

    /**
     * 检测PSSDK服务可用状态
     */
    public static void checkPlayStatus(@NonNull ServiceCheckResultListener serviceCheckResultListener){
        // The result comes back through the listener as one of the three ServiceAvailableResult
        // values.
        ShortPlaySdk.checkPlayStatus(serviceCheckResultListener);
    }

    /**
     * 分页获取短剧列表
     */
    public static void requestFeedList(int pageIndex, int pageSize, @NonNull FeedListResultListener listener) {
        // pageIndex and pageSize are passed on as given, with no range check in this method.
        ShortPlaySdk.getFeedList(pageIndex, pageSize, listener);
    }

    /**
     * 分页从热门剧集中获取短剧列表
     */
    public static void requestPopularDrama(int pageIndex, int pageSize, @NonNull FeedListResultListener listener) {
        // The internal call is ShortPlaySdk.getRecommendFeed. Its parameter types and listener
        // type are the same as in requestFeedList.
        ShortPlaySdk.getRecommendFeed(pageIndex, pageSize, listener);
    }

    /**
     * 分页获取对应categoryId下的短剧列表
     */
    public static void requestFeedListByCategoryIds(List<Long> categoryList, List<Long> excludeList, int pageIndex, int pageSize, @NonNull FeedListResultListener listener) {
        // Both id lists are passed on as given, with no null or empty check in this method.
        // excludeList travels alongside the category ids.
        ShortPlaySdk.getFeedListByIds(categoryList, excludeList, pageIndex, pageSize, listener);
    }

    /**
     * 按 keyword 搜索短剧
     */
    public static void searchDrama(String keyword, boolean hasRecommend, int pageIndex, int pageSize, @NonNull ShortPlayRequests.ResultListener<ShortPlay> listener) {
        // Unlike the feed calls, this one takes the generic
        // ShortPlayRequests.ResultListener<ShortPlay> rather than FeedListResultListener.
        ShortPlaySdk.getShortPlays(keyword, hasRecommend, pageIndex, pageSize, listener);
    }

    /**
     * 创建一个用于播放单剧的{@link ShortPlayFragment}，可能返回null
     */
    public static @Nullable ShortPlayFragment createDetailFragment(@NonNull ShortPlay shortPlay,
                                                                   @Nullable DetailPageConfig detailPageConfig,
                                                                   @Nullable ShortPlayDetailPageListener shortPlayUIDetailPageListener) {
        // The page config and the listener may both be null. The returned fragment can also be
        // null, so callers must check it before adding it to a fragment transaction.
        return ShortPlaySdk.createDetailPage(shortPlay, detailPageConfig, shortPlayUIDetailPageListener);
    }

    /**
     * 清除本地缓存
     */
    public static void clearLocalCache() {
        ShortPlaySdk.clearCache();
    }

    /**
     * 获取PSSDK版本号
     */
    public static String getVersion() {
        // Returns a fixed string literal. It does not query ShortPlaySdk.
        return "1.0.1.9";
    }

    /**
     * 上报收益信息
     */
    public static void reportRevenueInfo(@NonNull RevenueInfo revenueInfo) {
        // Passes the record on as built. Fields that were never set keep their defaults: zero
        // dollars, aboutUnlock false, and null currency, adnName and adFormat.
        ShortPlaySdk.reportRevenue(revenueInfo);
    }

    /**
     * PSSDK初始化配置
     */
    public static class Config {
        /**
         * All fields are final strings or booleans copied when build() runs. Later calls on the
         * same Builder therefore do not change a Config that has already been built.
         */
        public final String appId;
        public final String licenseAssertPath;
        public final boolean debug;
        public final String userId;
        public final String securityKey;
        public final String vodAppId;
        public final boolean autoInitVideoPlayer;

        /**
         * Private, so Builder.build() is the only way to create a Config. Each value is read
         * through the builder's static getters.
         */
        private Config(Builder builder) {
            this.appId = Builder.getAppId(builder);
            this.licenseAssertPath = Builder.getLicenseAssertPath(builder);
            this.debug = Builder.isDebug(builder);
            this.userId = Builder.getUserId(builder);
            this.securityKey = Builder.getSecurityKey(builder);
            this.vodAppId = Builder.getVodAppId(builder);
            this.autoInitVideoPlayer = Builder.isAutoInitVideoPlayer(builder);
        }

        /**
         * A mutable, chainable builder. Every setter stores its argument without checking it and
         * returns this. Strings left unset stay null, and debug stays false.
         */
        public static class Builder {
            private String appId;
            private String licenseAssertPath;
            private boolean debug;
            private String userId;
            private String securityKey;
            private String vodAppId;
            /**
             * Defaults to true, unlike debug. It stays true unless autoInitVideoPlayer(false) is
             * called.
             */
            private boolean autoInitVideoPlayer = true;

            public Builder appId(String s) {
                this.appId = s;
                return this;
            }

            public Builder licenseAssertPath(String licenseAssertPath) {
                this.licenseAssertPath = licenseAssertPath;
                return this;
            }

            public Builder debug(boolean debug) {
                this.debug = debug;
                return this;
            }

            public Builder userId(String userId) {
                this.userId = userId;
                return this;
            }

            public Builder securityKey(String securityKey) {
                this.securityKey = securityKey;
                return this;
            }

            public Builder vodAppId(String vodAppId) {
                this.vodAppId = vodAppId;
                return this;
            }

            public Builder autoInitVideoPlayer(boolean autoInitVideoPlayer) {
                this.autoInitVideoPlayer = autoInitVideoPlayer;
                return this;
            }

            /**
             * Can be called more than once. Each call creates a new Config from the builder's
             * current values.
             */
            public Config build() {
                return new Config(this);
            }

            /**
             * These static accessors read the builder's private fields for the Config constructor.
             * They add no logic of their own.
             */
            public static String getAppId(Builder r1) {
                return r1.appId;
            }

            public static String getLicenseAssertPath(Builder r1) {
                return r1.licenseAssertPath;
            }

            public static boolean isDebug(Builder r1) {
                return r1.debug;
            }

            public static String getUserId(Builder r1) {
                return r1.userId;
            }

            public static String getSecurityKey(Builder r1) {
                return r1.securityKey;
            }

            public static String getVodAppId(Builder r1) {
                return r1.vodAppId;
            }

            public static boolean isAutoInitVideoPlayer(Builder r1) {
                return r1.autoInitVideoPlayer;
            }
        }
    }

    /**
     * 请求多个短剧列表的结果Listener
     */
    public interface FeedListResultListener extends ShortPlayRequests.ResultListener<ShortPlay> {
        /**
         * Redeclares the inherited ResultListener methods with ShortPlay as the item type.
         */
        @Override
        void onFail(ErrorInfo error);

        /**
         * Declared to throw IOException, so code that invokes this listener has to catch or
         * declare it.
         */
        @Override
        void onSuccess(FeedListLoadResult<ShortPlay> result) throws IOException;
    }

    /**
     * PSSDK初始化结果Listener
     */
    public interface PSSDKInitListener {
        /**
         * suc reports the outcome, and errorInfo carries the code and message that go with it.
         */
        void onInitFinished(boolean suc, ErrorInfo errorInfo);
    }

    /**
     * One page of results. dataList is final and created empty, so producers add to it in place
     * rather than replacing it. hasMore starts as false.
     */
    public static class FeedListLoadResult<T> {
        public final List<T> dataList = new ArrayList<>();
        /**
         * 是否还有更多数据
         */
        public boolean hasMore;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * 错误信息
     */
    public static class ErrorInfo {

        /**
         * 当前国家/地区不支持短剧服务
         */
        public static final int ERROR_CODE_CURRENT_COUNTRY_NOT_SUPPORT = 10011;

        /**
         * A numeric code and a non-null message. The shared constants below use 0 for success and
         * negative codes for local SDK conditions, while ERROR_CODE_CURRENT_COUNTRY_NOT_SUPPORT is
         * a positive code.
         */
        public final int code;
        public final @NonNull String msg;

        /**
         * Shared instances. Compare errors by code rather than by identity, because equals is not
         * overridden and an equal ErrorInfo may be built elsewhere.
         */
        public static final ErrorInfo SUCCESS = new ErrorInfo(0, "Success");
        public static final ErrorInfo SDK_NOT_INITIALIZED = new ErrorInfo(-2, "SDK not initialized");
        public static final ErrorInfo SDK_NOT_AVAILABLE_BY_AGE_LOWER_THAN_18 = new ErrorInfo(-3, "Not available for current user");

        public ErrorInfo(int code, @NonNull String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "ErrorInfo{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    /**
     * Display and playback settings for the detail page, copied from a Builder. The three TEXT_POS
     * constants serve as keys for the text size, color, font and visibility arrays.
     */
    public static class DetailPageConfig {
        /**
         * 顶部标题
         */
        public static final int TEXT_POS_TOP_TITLE = 1;
        /**
         * 底部标题
         */
        public static final int TEXT_POS_BOTTOM_TITLE = 2;
        /**
         * 底部简介
         */
        public static final int TEXT_POS_BOTTOM_DESC = 3;

        public final long  idleTimeMs;
        /**
         * startPlayIndex, displayBottomView and displayMode are not final, so they can be changed
         * after build(). The other fields are fixed references.
         */
        public int startPlayIndex;
        public final boolean hideLeftTopCloseAndTitle;
        public final ShortPlayDetailPageCloseListener closeListener;
        /**
         * These arrays, together with textTypeFaces and textVisibility, are the builder's own
         * instances, not copies. Calls such as displayTextSize on the same builder after build()
         * therefore also change this config.
         */
        public final SparseIntArray textSizes;
        public final SparseIntArray textColors;
        public final SparseArray<Typeface> textTypeFaces;
        public final boolean autoPlayNextEnable;
        public final boolean playSingleItem;
        public final SparseBooleanArray textVisibility;
        public final int videoProgressBarMarginToBottom;
        public final AdCustomProvider adCustomProvider;
        public boolean displayBottomView;
        public int displayMode;

        /**
         * Public, so a config can also be created with new DetailPageConfig(builder). Each value
         * is read through the builder's static getters.
         */
        public DetailPageConfig(Builder builder) {
            this.idleTimeMs = Builder.getIdleTimeMs(builder);
            this.startPlayIndex = Builder.getStartPlayIndex(builder);
            this.hideLeftTopCloseAndTitle = Builder.isHideLeftTopCloseAndTitle(builder);
            this.closeListener = Builder.getCloseListener(builder);
            this.textSizes = Builder.getTextSizes(builder);
            this.textColors = Builder.getTextColors(builder);
            this.textTypeFaces = Builder.getTextTypeFaces(builder);
            this.autoPlayNextEnable = Builder.isAutoPlayNextEnable(builder);
            this.playSingleItem = Builder.isPlaySingleItem(builder);
            this.textVisibility = Builder.getTextVisibility(builder);
            this.videoProgressBarMarginToBottom = Builder.getVideoProgressBarMarginToBottom(builder);
            this.adCustomProvider = Builder.getAdCustomProvider(builder);
            this.displayBottomView = Builder.isDisplayBottomView(builder);
            this.displayMode = Builder.getDisplayMode(builder);
        }

        public static class Builder {
            private long                              idleTimeMs;
            /**
             * Defaults to 1. Because startPlayIndex() ignores values below 1, this field is always
             * at least 1.
             */
            private int                               startPlayIndex = 1;
            private boolean                           hideLeftTopCloseAndTitle;
            private ShortPlayDetailPageCloseListener  closeListener;
            private final SparseIntArray              textSizes = new SparseIntArray();
            private final SparseIntArray              textColors = new SparseIntArray();
            private final SparseArray<Typeface>       textTypeFaces = new SparseArray<>();
            private boolean                           autoPlayNextEnable;
            private boolean                           playSingleItem;
            private final SparseBooleanArray          textVisibility = new SparseBooleanArray();
            private int                               videoProgressBarMarginToBottom = 0;
            private AdCustomProvider                  adCustomProvider;
            /**
             * Defaults to true, so the bottom extra view setting stays on unless
             * displayBottomExtraView(false) is called.
             */
            private boolean                           displayBottomView = true;
            /**
             * The default mode is 0. setVideoDisplayMode stores any int without checking it.
             */
            private int                               displayMode = 0;

            /**
             * 设置沉浸模式的空闲时长（毫秒）
             */
            public Builder enableImmersiveMode(long idleTimeMs) {
                // Only stores the duration. If this is never called, idleTimeMs stays 0.
                this.idleTimeMs = idleTimeMs;
                return this;
            }

            public Builder startPlayIndex(int startPlayIndex) {
                // Values of zero or less are ignored and the previous value is kept. For example,
                // startPlayIndex(0) leaves the default 1, while startPlayIndex(3) stores 3.
                if (startPlayIndex > 0) {
                    this.startPlayIndex = startPlayIndex;
                }
                return this;
            }

            public Builder hideLeftTopCloseAndTitle(boolean hideLeftTopCloseAndTitle, ShortPlayDetailPageCloseListener showCloseListener) {
                // Both values are stored together, so passing a null listener clears any listener
                // set earlier.
                this.hideLeftTopCloseAndTitle = hideLeftTopCloseAndTitle;
                this.closeListener = showCloseListener;
                return this;
            }

            public Builder displayTextSize(int type, int size) {
                // Keyed by text position. A second call for the same type replaces the earlier
                // size, because SparseIntArray.put overwrites an existing key. The color, font and
                // visibility setters behave the same way.
                this.textSizes.put(type, size);
                return this;
            }

            public Builder displayTextColor(int type, int color) {
                this.textColors.put(type, color);
                return this;
            }

            public Builder displayTextFont(int type, Typeface typeface) {
                this.textTypeFaces.put(type, typeface);
                return this;
            }

            public Builder playSingleItem(boolean enable) {
                this.playSingleItem = enable;
                return this;
            }

            /***
             *
             * @param enableAutoPlayNext 是否开启自动播放下一集
             * @return Builder
             */
            public Builder enableAutoPlayNext(boolean enableAutoPlayNext) {
                this.autoPlayNextEnable = enableAutoPlayNext;
                return this;
            }

            /**
             * 设置对应位置的文本是否显示
             * @param type 文本位置
             * @param visibility 是否显示
             *
             * @return Builder
             */
            public Builder displayTextVisibility(int type, boolean visibility) {
                this.textVisibility.put(type, visibility);
                return this;
            }

            /**
             * 设置进度条距离底部的边距，负值按0处理
             * @param marginToBottom 边距
             *
             * @return Builder
             */
            public Builder progressBarMarginToBottom(int marginToBottom) {
                // For example, -8 stores 0 and 12 stores 12.
                this.videoProgressBarMarginToBottom = marginToBottom >= 0 ? marginToBottom : 0;
                return this;
            }

            /**
             * 设置广告触发机制接口
             * @param provider 广告触发机制
             *
             * @return Builder
             */
            public Builder adCustomProvider(AdCustomProvider provider) {
                // Stored as given. Null is allowed and is also the default.
                this.adCustomProvider = provider;
                return this;
            }

            /**
             * 设置是否显示底部扩展
             * @param displayBottomView 是否显示
             *
             * @return Builder
             */
            public Builder  displayBottomExtraView(boolean displayBottomView) {
                this.displayBottomView = displayBottomView;
                return this;
            }

            /**
             * 设置视频显示模式
             * @param displayMode 显示模式，默认0
             * @return Builder
             */
            public Builder setVideoDisplayMode(int displayMode) {
                this.displayMode = displayMode;
                return this;
            }

            public DetailPageConfig  build() {
                // Each call creates a new config. All configs built from one builder share its
                // four sparse arrays.
                return new DetailPageConfig(this);
            }

            /**
             * These static accessors are used by the DetailPageConfig constructor. They return the
             * builder's fields directly, including the array instances.
             */
            public static long getIdleTimeMs(Builder r1) {
                return r1.idleTimeMs;
            }

            public static int getStartPlayIndex(Builder r1) {
                return r1.startPlayIndex;
            }

            public static boolean isHideLeftTopCloseAndTitle(Builder r1) {
                return r1.hideLeftTopCloseAndTitle;
            }

            public static ShortPlayDetailPageCloseListener getCloseListener(Builder r1) {
                return r1.closeListener;
            }

            public static SparseIntArray getTextSizes(Builder r1) {
                return r1.textSizes;
            }

            public static SparseIntArray getTextColors(Builder r1) {
                return r1.textColors;
            }

            public static SparseArray getTextTypeFaces(Builder r1) {
                return r1.textTypeFaces;
            }

            public static boolean isAutoPlayNextEnable(Builder r1) {
                return r1.autoPlayNextEnable;
            }

            public static boolean isPlaySingleItem(Builder r1) {
                return r1.playSingleItem;
            }

            public static SparseBooleanArray getTextVisibility(Builder r1) {
                return r1.textVisibility;
            }

            public static int getVideoProgressBarMarginToBottom(Builder r1) {
                return r1.videoProgressBarMarginToBottom;
            }

            public static AdCustomProvider getAdCustomProvider(Builder r1) {
                return r1.adCustomProvider;
            }

            public static boolean isDisplayBottomView(Builder r1) {
                return r1.displayBottomView;
            }

            public static int getDisplayMode(Builder r1) {
                return r1.displayMode;
            }
        }

    }

    /**
     * 短剧UI页自定义接口
     */
    public interface ShortPlayDetailPageListener {

        /**
         * Receives the selected index and its ItemType, which tells video items apart from ad
         * items.
         */
        void onItemSelected(int index, ShortPlayDetailPageListener.ItemType type);

        /**
         * Receives the drama and the episode number, together with a ShortPlayBlockResultListener
         * whose onShortPlayUnlocked the implementation can call.
         */
        void showAdIfNeed(ShortPlay shortPlay, int episodeNumber, ShortPlayBlockResultListener callback);

        boolean  onPlayFailed(@NonNull PSSDK.ErrorInfo info);

        /**
         * Paired with onExitImmersiveMode. Both relate to the immersive mode set up through
         * DetailPageConfig.Builder.enableImmersiveMode and
         * ShortPlayFragment.requestStartImmersiveMode.
         */
        void onEnterImmersiveMode();

        void onExitImmersiveMode();

        /**
         * 播放器状态变化通知
         * @param state {@link PSSDK#PLAYBACK_STATE_PLAY} = 1;
         *              {@link PSSDK#PLAYBACK_STATE_PAUSE} = 2;
         */
        void onVideoPlayStateChanged(ShortPlay shortPlay, int episodeNumber, int state);

        void onShortPlayPlayed(ShortPlay shortPlay, int episodeNumber);

        /**
         * 判断当前集数是否需要解锁
         */
        boolean  isNeedBlock(ShortPlay shortPlay, int episodeNumber);

        /**
         * 播放完成通知
         */
        void onVideoPlayCompleted(ShortPlay shortPlay, int episodeNumber);

        /**
         * Receives a VideoPlayInfo whose supportResolutions are already sorted by index. One of
         * those values can be passed to ShortPlayFragment.setResolution.
         */
        void onVideoInfoFetched(ShortPlay shortPlay, int episodeNumber, VideoPlayInfo info);

        /**
         * The kinds of item the detail page can report through onItemSelected.
         */
        enum ItemType {
            VIDEO,
            AD,
        }
    }

    public static class VideoPlayInfo {

        public final Resolution[] supportResolutions;

        public final Resolution currentResolution;

        public VideoPlayInfo(
                final Resolution[] supportResolutions,
                final Resolution currentResolution
        ) {
            // Sorts the caller's array in place by Resolution.getIndex() in ascending order, then
            // keeps that same array as the field. For example, indices 4, 1, 3 become 1, 3, 4. A
            // null array makes Arrays.sort throw NullPointerException.
            Arrays.sort(supportResolutions, new Comparator<Resolution>() {
                @Override public int compare(Resolution o1, Resolution o2) {
                    return o1.getIndex() - o2.getIndex();
                }
            });
            this.supportResolutions = supportResolutions;
            // Stored as given. It is not checked against the supported list.
            this.currentResolution = currentResolution;
        }
    }

    /**
     * A single-method callback handed to showAdIfNeed.
     */
    public interface ShortPlayBlockResultListener {

        void onShortPlayUnlocked();
    }

    public interface ShortPlayDetailPageCloseListener {
        /**
         * Returns a boolean to whatever handles the close click. The listener is set through
         * DetailPageConfig.Builder.hideLeftTopCloseAndTitle.
         */
        boolean onCloseClicked();
    }

    /**
     * 服务可用结果枚举
     */
    public enum ServiceAvailableResult{
        /**
         * The three outcomes delivered to ServiceCheckResultListener.onCheckResult.
         */
        SUPPORT,
        NOT_SUPPORT,
        NETWORK_ERROR,
    }

    public interface ServiceCheckResultListener{
        void onCheckResult(ServiceAvailableResult inResult);
    }

    /**
     * Supplied through DetailPageConfig.Builder.adCustomProvider. Both methods are marked
     * nullable.
     */
    public interface AdCustomProvider {
        @Nullable
        DrawAdProvider getDrawAdProvider();

        /**
         * 沉浸式广告位置
         */
        @Nullable
        List<Integer> getDetailDrawAdPositions();
    }

    public interface DrawAdProvider {

        /**
         * 准备广告
         */
        void onPrepareAd();

        /**
         * Receives aid and an episode number. It may return null.
         */
        @Nullable View onObtainAdView(int aid, int episodeNum);

        void onDestroy();
    }

    /**
     * A revenue record for PSSDK.reportRevenueInfo. revenueType is fixed at construction, every
     * other field is public and mutable, and the chainable setters return this. Example: new
     * RevenueInfo(RevenueType.IAA,
     * CurrencyType.USD).adFormat(AdFormat.REWARD_VIDEO).revenue(0.5f).
     */
    public static class RevenueInfo {

        public enum RevenueType {
            /**
             * in app purchase
             * SDK内支付充值
             */
            IAP(1),
            /**
             * in app advertising
             * SDK内广告
             */
            IAA(2);

            /**
             * The numeric code carried by each type: IAP is 1 and IAA is 2.
             */
            public final int type;

            RevenueType(int type) {
                this.type = type;
            }
        }

        public enum CurrencyType {
            USD("USD"),
            VND("VND"),
            CNY("CNY"),
            THP("THP"),
            RM("RM"),
            IDR("IDR"),
            SGD("SGD");

            /**
             * The stored string equals the constant's own name, for example USD maps to "USD". So
             * for every value here, getName() returns the same as name().
             */
            private final String currencyName;

            CurrencyType(String currencyName) {
                this.currencyName = currencyName;
            }

            public final String getName() {
                return currencyName;
            }
        }

        public enum AdFormat {
            BANNER(1),
            INTERSTITIAL_IMAGE(2),
            APP_OPEN(3),
            PRELOAD_APP_OPEN(4),
            NATIVE(5),
            IN_STREAM_VIDEO(6),
            REWARD_VIDEO(7),
            INTERSTITIAL_VIDEO(8),
            DRAW(9),
            MIXED(10),
            REWARD_INTERSTITIAL(11);

            /**
             * Explicit codes 1 to 11 in declaration order. So for every value here, type equals
             * ordinal() + 1, for example BANNER is 1 and REWARD_INTERSTITIAL is 11.
             */
            public final int type;

            AdFormat(int type) {
                this.type = type;
            }
        }

        /**
         * 充值或广告
         */
        public final RevenueType revenueType;
        /**
         * A float amount that defaults to 0. currency holds a CurrencyType name or stays null.
         */
        public float dollars;
        public String currency;
        /**
         * 此次收益是否与短剧付费解锁相关
         */
        public boolean aboutUnlock;
        /**
         * adnName and adFormat stay null unless their setters are called.
         */
        public String adnName;
        public AdFormat adFormat;

        /**
         * 构建上报充值或广告的收益
         * @param revenueType 收益类型 'IAP' 充值金额 'IAA' 广告收益
         * @param currencyType 货币类型，为null时不设置货币
         */
        public RevenueInfo(RevenueType revenueType, CurrencyType currencyType) {
            this.revenueType = revenueType;
            // A null currencyType leaves currency null rather than throwing.
            if (currencyType != null)
                this.currency = currencyType.getName();
        }

        /**
         * 此次收益是否为某短剧付费解锁
         * @param aboutUnlock 是否与解锁相关
         */
        public RevenueInfo aboutUnlock(boolean aboutUnlock) {
            this.aboutUnlock = aboutUnlock;
            return this;
        }

        /**
         * 广告格式
         * @param adFormat 广告形式(see {@link AdFormat})
         */
        public RevenueInfo adFormat(AdFormat adFormat) {
            this.adFormat = adFormat;
            return this;
        }

        /**
         * 广告名称
         * @param adnName 广告名
         */
        public RevenueInfo adnName(String adnName) {
            this.adnName = adnName;
            return this;
        }

        /**
         * 收益金额
         * @param dollars 收益金额(float)
         */
        public RevenueInfo revenue(float dollars) {
            this.dollars = dollars;
            return this;
        }
    }

}

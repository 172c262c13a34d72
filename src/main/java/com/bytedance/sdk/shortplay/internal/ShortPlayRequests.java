/*
 * Sends the SDK's backend requests for episode lists, search, feed lists and play auth tokens, and
 * turns JSON replies into PlayInfo and ShortPlay results. Each request method validates its
 * arguments, submits a named background task through ThreadUtils, and calls ensureInitialized,
 * which waits for SDK initialization and then hands its SdkReadyCallback to
 * AccessTokenManager.requestToken. onReady then builds JSON parameters, usually starting from
 * buildCommonParams, and posts them through NetClient.post2. In the replies, a code of 0 means
 * success; other codes go to the listener and to ErrorReporter. Episode lists are sorted ascending
 * by index with the shared comparator.
 */
package com.bytedance.sdk.shortplay.internal;

import android.text.TextUtils;

import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShortPlayRequests {

    /**
     * 获取短剧的剧集列表，结果按集数排序
     */
    public static void requestEpisodeList(ShortPlay shortPlay, int index, int count, final ResultListener<PlayInfo> listener) {
        // All work, including waiting for init and parsing, runs on a ThreadUtils worker, so the
        // listener is called from background threads.
        ThreadUtils.submit(new ThreadUtils.NamedTask("req_epi_list") {
            @Override
            public void run() {
                ensureInitialized(new SdkReadyCallback() {
                    @Override
                    public void onReady() {
                        JSONObject params = buildCommonParams();
                        try {
                            params.put("shortplay_id", shortPlay.id);
                            params.put("index", index);
                            params.put("count", count);
                            // The display-language array holds the configured content language, or
                            // the device language when none is set.
                            params.put("display_languages", toJsonArray(ShortPlaySdk.contentLanguage));
                        } catch (JSONException ignored) {
                        }
                        NetClient.getInstance().post2("/ps/shortplay/detail", params, new NetClient.JsonCallback() {
                            @Override
                            public void onFailure(IOException e) {
                                // Network failures are reported with code -1 and the exception
                                // message.
                                listener.onFail(new PSSDK.ErrorInfo(-1, e.getMessage()));
                            }

                            @Override
                            public boolean onResponse(Response response, JSONObject data) throws IOException {
                                PSSDK.FeedListLoadResult<PlayInfo> feedListLoadResult;
                                try {
                                    // getInt and getString throw when "code" or "message" is
                                    // missing; the catch below turns that into an onFail with -1.
                                    int code = data.getInt("code");
                                    String message = data.getString("message");
                                    if (code != 0) {
                                        listener.onFail(new PSSDK.ErrorInfo(code, message));

                                        // The listener is told of the error first, then the
                                        // response is passed to ErrorReporter.
                                        ErrorReporter.report(response, code, message);
                                        return false;
                                    }
                                    Logger2.log("detail.reqId = ", data.getString("req_id"));

                                    feedListLoadResult = new PSSDK.FeedListLoadResult<>();
                                    JSONObject dataObj = data.getJSONObject("data");
                                    // Country and URL expiry time are optional and default to ""
                                    // and 0; each PlayInfo gets the same values.
                                    String country_code = dataObj.optString("country");
                                    long play_url_expire_time = dataObj.optLong("play_url_expire_time");

                                    JSONArray jsonEpisodeList = dataObj.optJSONArray("episodes");
                                    if (jsonEpisodeList != null) {
                                        for (int i = 0; i < jsonEpisodeList.length(); i++) {
                                            JSONObject o = jsonEpisodeList.getJSONObject(i);
                                            // A missing "episode_index" or "vid" in any episode
                                            // aborts the whole parse, so the listener gets a
                                            // failure rather than a partial list.
                                            int episodeIndex = o.getInt("episode_index");
                                            String vid = o.getString("vid");
                                            JSONArray jsonPlayInfo = o.optJSONArray("play_info_list");
                                            IVideoModel videoModel = VideoEngineFactory.buildVideoModel(vid, jsonPlayInfo);
                                            PlayInfo playInfo = new PlayInfo(shortPlay, episodeIndex, vid, country_code, videoModel, play_url_expire_time);
                                            feedListLoadResult.dataList.add(playInfo);
                                        }
                                    }
                                    // Sorted by episode index regardless of the order the server
                                    // sent.
                                    Collections.sort(feedListLoadResult.dataList, getIndexComparator());
                                } catch (Exception e) {
                                    Logger2.log("parse response exception", e);
                                    listener.onFail(new PSSDK.ErrorInfo(-1, e.getMessage()));
                                    return false;
                                }
                                // onSuccess runs outside the try, so an IOException thrown by the
                                // listener leaves onResponse instead of becoming an onFail.
                                listener.onSuccess(feedListLoadResult);
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onError(PSSDK.ErrorInfo error) {
                        listener.onFail(error);
                    }
                });
            }
        });
    }

    /**
     * 搜索短剧
     */
    public static void searchShortPlays(final String keyword, final boolean isExactMatch, final int pageIndex, final int pageSize, final ResultListener<ShortPlay> listener) {
        // Checks run before any task is queued; a null listener only logs, since there is nothing
        // to report the failure to.
        if (listener == null) {
            Logger2.log("search cancelled by listener is null");
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            listener.onFail(new PSSDK.ErrorInfo(-1, "keyword is invalid"));
            return;
        }
        if (pageIndex <= 0) {
            listener.onFail(new PSSDK.ErrorInfo(-1, "pageIndex should be great than 0"));
            return;
        }
        if (pageSize <= 0) {
            listener.onFail(new PSSDK.ErrorInfo(-1, "pageSize should be great than 0"));
            return;
        }
        ThreadUtils.submit(new ThreadUtils.NamedTask("search") {
            @Override
            public void run() {
                ensureInitialized(new SdkReadyCallback() {
                    @Override
                    public void onReady() {
                        JSONObject params = buildCommonParams();
                        try {
                            params.put("query", keyword);
                            // Exact match is sent as 1, non-exact as 2.
                            params.put("is_fuzzy", isExactMatch ? 1 : 2);
                            params.put("display_languages", toJsonArray(ShortPlaySdk.contentLanguage));
                            params.put("page", pageIndex);
                            params.put("page_size", pageSize);
                        } catch (JSONException ignored) {
                        }
                        NetClient.getInstance().post2("/ps/shortplay/search", params, new NetClient.JsonCallback() {
                            @Override
                            public void onFailure(IOException e) {
                                Logger2.log("search req fail", e);
                                // Here onError resolves to the enclosing SdkReadyCallback's
                                // onError, so network and server failures share its logging and
                                // listener.onFail path.
                                onError(new PSSDK.ErrorInfo(-1, e.getMessage()));
                            }

                            @Override
                            public boolean onResponse(Response response, JSONObject data) throws IOException {
                                PSSDK.FeedListLoadResult<ShortPlay> feedListLoadResult;
                                try {
                                    int code = data.getInt("code");
                                    String message = data.getString("message");
                                    if (code != 0) {
                                        onError(new PSSDK.ErrorInfo(code, message));
                                        ErrorReporter.report(response, code, message);
                                        return false;
                                    }
                                    Logger2.log("search.reqId = ", data.getString("req_id"));
                                    feedListLoadResult = new PSSDK.FeedListLoadResult<>();
                                    // Unlike the episode list, "has_more", "country" and
                                    // "play_url_expire_time" are read from the top level of the
                                    // reply; a missing "has_more" fails the whole request.
                                    feedListLoadResult.hasMore = data.getBoolean("has_more");

                                    String country_code = data.optString("country");
                                    long play_url_expire_time = data.optLong("play_url_expire_time");

                                    JSONArray dataArray = data.optJSONArray("data");
                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject dataObj = dataArray.getJSONObject(i);
                                            // Each item becomes a ShortPlayDetail; its episodes
                                            // are sorted by index before use.
                                            ShortPlayDetail detail = ShortPlayDetail.fromJson(country_code, dataObj, play_url_expire_time);
                                            Collections.sort(detail.episodes, getIndexComparator());
                                            feedListLoadResult.dataList.add(detail);

                                            //预加载短剧列表第一集
                                            if (i == 0 && !detail.episodes.isEmpty()) {
                                                // Only the lowest-index episode of the first result
                                                // is preloaded.
                                                PreloadManager.preload(detail.episodes.get(0));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger2.log("parse response exception", e);
                                    onError(new PSSDK.ErrorInfo(-1, e.getMessage()));
                                    return false;
                                }
                                // Reached only when the reply code was 0 and every item parsed.
                                listener.onSuccess(feedListLoadResult);
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onError(PSSDK.ErrorInfo error) {
                        Logger2.log("req fail " + error);
                        listener.onFail(error);
                    }
                });
            }
        });
    }

    /**
     * 获取播放凭证
     */
    public static void requestPlayAuthToken(final PlayInfo playInfo) {
        ThreadUtils.submit(new ThreadUtils.NamedTask("ref_pla_tok") {
            @Override
            public void run() {
                ensureInitialized(new SdkReadyCallback() {
                    @Override
                    public void onReady() {
                        // Only the video id is sent; the common package and signature parameters
                        // are not added here.
                        JSONObject params = new JSONObject();
                        try {
                            params.put("vid", playInfo.videoId);
                        } catch (JSONException ignored) {
                        }
                        NetClient.getInstance().post2("/ps/play_auth_token/get", params, new NetClient.JsonCallback() {
                            @Override
                            public void onFailure(IOException e) {
                                // Every outcome of this request, including init errors and parse
                                // failures, clears playInfo.prepared.
                                playInfo.prepared = false;
                            }

                            @Override
                            public boolean onResponse(Response response, JSONObject data) {
                                try {
                                    int code = data.optInt("code");
                                    String message = data.optString("message");
                                    Logger2.log("get.logId=", data.optString("req_id"));
                                    if (code == 0) {
                                        JSONArray jsonArray = data.optJSONArray("play_info_list");
                                        if (jsonArray != null) {
                                            IVideoModel videoModel = VideoEngineFactory.buildVideoModel(playInfo.videoId, jsonArray);
                                            // The existing video model is kept when the reply has
                                            // no play_info_list or no model can be built from it.
                                            if (videoModel != null) {
                                                playInfo.videoModel = videoModel;
                                            }
                                        }
                                        // A code-0 reply marks the PlayInfo as loading; a nonzero
                                        // code is only reported and falls through to return true,
                                        // and only a parse exception returns false.
                                        playInfo.loading = true;
                                        return true;
                                    } else {
                                        ErrorReporter.report(response, code, message);
                                    }
                                } catch (Exception e) {
                                    Logger2.log("parse response exception", e);
                                    return false;
                                } finally {
                                    // Runs after either return above as well as on a nonzero code.
                                    playInfo.prepared = false;
                                }
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onError(PSSDK.ErrorInfo error) {
                        playInfo.prepared = false;
                    }
                });
            }
        });
    }

    /**
     * 获取feed推荐流
     * @param categoryIds 分类id
     * @param shortplayIds 短剧id
     * @param index 当前页码
     * @param count 每页列表大小
     * @param sortType 排序方式
     * @param listener  接收短剧数据
     */
    public static void requestFeedList(final List<Long> categoryIds, final List<Long> shortplayIds, final int index, final int count, final int sortType, final ResultListener<ShortPlay> listener) {
        // Index and count are validated before the null-listener check, so invalid arguments with
        // a null listener return silently.
        if (index <= 0) {
            if (listener != null) {
                listener.onFail(new PSSDK.ErrorInfo(-1, "index should be great than 0"));
            }
            return;
        }
        if (count <= 0) {
            if (listener != null) {
                listener.onFail(new PSSDK.ErrorInfo(-1, "count should be great than 0"));
            }
            return;
        }
        if (listener == null) {
            Logger2.log("request feed list cancelled by listener is null");
            return;
        }
        ThreadUtils.submit(new ThreadUtils.NamedTask("req_feed_list") {
            @Override
            public void run() {
                ensureInitialized(new SdkReadyCallback() {
                    @Override
                    public void onReady() {
                        JSONObject params = buildCommonParams();
                        try {
                            // An empty or null id list yields null, and JSONObject.put with a null
                            // value removes the key, so that filter is left out of the request.
                            params.put("category_ids", toJsonArray(categoryIds));
                            params.put("shortplay_ids", toJsonArray(shortplayIds));
                            params.put("display_languages", toJsonArray(ShortPlaySdk.contentLanguage));
                            params.put("page", index);
                            params.put("page_size", count);
                            params.put("sort_type", sortType);
                        } catch (JSONException ignored) {
                        }
                        NetClient.getInstance().post2("/ps/shortplay/list", params, new NetClient.JsonCallback() {
                            @Override
                            public void onFailure(IOException e) {
                                Logger2.log("list req fail", e);
                                onError(new PSSDK.ErrorInfo(-1, e.getMessage()));
                            }

                            @Override
                            public boolean onResponse(Response response, JSONObject data) throws IOException {
                                PSSDK.FeedListLoadResult<ShortPlay> feedListLoadResult;
                                try {
                                    int code = data.getInt("code");
                                    String message = data.getString("message");
                                    if (code != 0) {
                                        // As in search, onError is the enclosing callback's
                                        // method, which logs and forwards to the listener.
                                        onError(new PSSDK.ErrorInfo(code, message));
                                        ErrorReporter.report(response, code, message);
                                        return false;
                                    }
                                    Logger2.log("list.reqId = ", data.getString("req_id"));
                                    feedListLoadResult = new PSSDK.FeedListLoadResult<>();
                                    feedListLoadResult.hasMore = data.getBoolean("has_more");

                                    String country_code = data.optString("country");
                                    long play_url_expire_time = data.optLong("play_url_expire_time");

                                    JSONArray dataArray = data.optJSONArray("data");
                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject dataObj = dataArray.getJSONObject(i);
                                            ShortPlayDetail detail = ShortPlayDetail.fromJson(country_code, dataObj, play_url_expire_time);
                                            Collections.sort(detail.episodes, getIndexComparator());
                                            feedListLoadResult.dataList.add(detail);

                                            //预加载短剧列表第一集
                                            if (i == 0 && !detail.episodes.isEmpty()) {
                                                PreloadManager.preload(detail.episodes.get(0));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger2.log("parse response exception", e);
                                    onError(new PSSDK.ErrorInfo(-1, e.getMessage()));
                                    return false;
                                }
                                listener.onSuccess(feedListLoadResult);
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onError(PSSDK.ErrorInfo error) {
                        Logger2.log("req fail " + error);
                        listener.onFail(error);
                    }
                });
            }
        });
    }

    /**
     * Always a one-element array, filled with the device language when no language is given.
     */
    public static JSONArray toJsonArray(String language) {
        JSONArray ary = new JSONArray();
        ary.put(TextUtils.isEmpty(language) ? DeviceInfo.getLanguage() : language);
        return ary;
    }

    public static JSONArray toJsonArray(List<Long> ids) {
        // Null signals "no filter" to callers, which rely on put removing the key.
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        JSONArray ary = new JSONArray();
        for (Long id : ids) {
            ary.put(id);
        }
        return ary;
    }

    public static JSONObject buildCommonParams() {
        JSONObject params = new JSONObject();
        try {
            // If the signature cannot be computed it is null and "apk_sign" is omitted; an
            // exception leaves whatever fields were already added.
            params.put("package_name", ShortPlaySdk.getContext().getPackageName());
            params.put("apk_sign", DeviceInfo.getAppSignature());
        } catch (Exception ignored) {
        }
        return params;
    }

    public static void ensureInitialized(final SdkReadyCallback callback) {
        // An init state of 0 fails immediately on the calling thread without registering a
        // listener.
        if (ShortPlaySdk.getInitState() == 0) {
            callback.onError(PSSDK.ErrorInfo.SDK_NOT_INITIALIZED);
            return;
        }
        ShortPlaySdk.addInitListener(new PSSDK.PSSDKInitListener() {
            @Override
            public void onInitFinished(boolean success, PSSDK.ErrorInfo errorInfo) {
                if (success) {
                    if (ShortPlaySdk.eligibleAudience) {
                        // Eligible audiences go on to AccessTokenManager.requestToken with the
                        // same callback; onReady is not called directly here.
                        AccessTokenManager.requestToken(callback);
                    } else {
                        if (callback != null) {
                            // Initialized but ineligible users get the under-18 error instead of a
                            // request.
                            callback.onError(PSSDK.ErrorInfo.SDK_NOT_AVAILABLE_BY_AGE_LOWER_THAN_18);
                        }
                    }
                } else {
                    if (callback != null) {
                        // A failed init passes its own error through.
                        callback.onError(errorInfo);
                    }
                }
            }
        });
    }

    /**
     * Fire-and-forget POST of the JSON to a full URL rather than a path: both callbacks ignore
     * their inputs, so failures and replies are dropped.
     */
    public static void postJson(JSONObject params, String url) {
        NetClient netClient = NetClient.getInstance();
        String body = params.toString();
        NetClient.StringCallback callback = new NetClient.StringCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public boolean onResponse(Response response, String data) {
                return false;
            }
        };
        Request request = new Request.Builder().url(url).post(RequestBody.create(body, NetClient.JSON_TYPE)).build();
        // Uses the NetClient's shared OkHttp client with its CallbackAdapter instead of post2, so
        // the reply is delivered as a string.
        netClient.client.newCall(request).enqueue(new NetClient.CallbackAdapter(netClient, callback));
    }

    public interface ResultListener<T> {

        /**
         * May throw IOException; request methods call it outside their parse try-block, so such an
         * exception propagates out of the response callback.
         */
        void onSuccess(PSSDK.FeedListLoadResult<T> loadResult) throws IOException;

        void onFail(PSSDK.ErrorInfo errorInfo);
    }

    /**
     * Bridge between ensureInitialized and a request: exactly one of the two methods is expected
     * per call, onReady when the SDK and token are ready, onError otherwise.
     */
    public interface SdkReadyCallback {
        void onReady();

        void onError(PSSDK.ErrorInfo error);
    }

    /**
     * Orders PlayInfo by ascending episode index: comparing index 3 with 1 gives 2, so episode 1
     * sorts first. Used both for episode lists and for ShortPlayDetail episodes.
     */
    private static final Comparator indexComparator = new Comparator<PlayInfo>() {
        @Override
        public int compare(PlayInfo o1, PlayInfo o2) {
            return o1.index - o2.index;
        }
    };

    /**
     * Returns the raw comparator so it can sort lists declared with element types other than
     * PlayInfo.
     */
    public static Comparator getIndexComparator() {
        return indexComparator;
    }
}

/*
 * Obtains an access token by posting a signed registration request on a background thread, stores
 * the token and its expiry time in Prefs, and tells waiting callbacks the result. refreshIfExpired
 * and requestToken both go through requestTokenIfExpired, which either answers at once from the
 * stored token or submits registerToken to ThreadUtils. The refreshing flag and pendingCallbacks
 * are shared state: only one registration runs at a time, later callers just queue their callback,
 * and notifyCallbacks clears the flag and drains the queue when the request ends.
 */
package com.bytedance.sdk.shortplay.internal;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.shortplay.api.PSSDK;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Response;

import org.json.JSONObject;

/*
 * Registers and caches the access token.
 */
public final class AccessTokenManager {
    private static final AtomicBoolean refreshing = new AtomicBoolean(false);
    private static final CopyOnWriteArrayList<ShortPlayRequests.SdkReadyCallback> pendingCallbacks = new CopyOnWriteArrayList<>();

    public static void refreshIfExpired() {
        String token = Prefs.getString("ac_token", "");
        long expireTime = Prefs.getLong("ac_token_et");

        // Refresh when there is no token or it expires within a day
        if (TextUtils.isEmpty(token) || expireTime - 24 * 3600_000 < System.currentTimeMillis()) {
            // Force is true, so registration runs even while isTokenValid would still accept the
            // token. For example, a token expiring in 12 hours gives 12h minus 24h, which is
            // before now.
            requestTokenIfExpired(true, null);
        }
    }

    public static String getToken() {
        return Prefs.getString("ac_token", "");
    }

    public static void requestToken(@Nullable ShortPlayRequests.SdkReadyCallback callback) {
        requestTokenIfExpired(false, callback);
    }

    private static void requestTokenIfExpired(boolean force, @Nullable ShortPlayRequests.SdkReadyCallback callback) {
        // Without force, a stored token whose expiry time is still in the future is reused, and
        // the callback fires at once on the calling thread.
        if (force || !isTokenValid()) {
            ThreadUtils.submit(new ThreadUtils.NamedTask("register") {
                @Override
                public void run() {
                    registerToken(callback);
                }
            });
        } else {
            if (callback != null) {
                callback.onReady();
            }
        }
    }

    public static void registerToken(ShortPlayRequests.SdkReadyCallback callback) {
        // Only the caller that flips the flag from false to true sends the request; the others
        // queue their callback and get the same result.
        if (!refreshing.compareAndSet(false, true)) {
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
            return;
        }

        if (callback != null) {
            pendingCallbacks.add(callback);
        }

        String uuid = DeviceInfo.getDeviceId();
        if (TextUtils.isEmpty(uuid)) {
            // Falls back to a random UUID when no device id is available, so each such
            // registration sends a fresh id.
            uuid = UUID.randomUUID().toString();
        }
        String nonce = IdHashUtil.randomTag();

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signature = IdHashUtil.sha1Sorted(nonce, ShortPlaySdk.getConfig().securityKey, timestamp, uuid);

        JSONObject params = ShortPlayRequests.buildCommonParams();
        try {
            params.put("nonce", nonce);
            params.put("timestamp", timestamp);
            params.put("uuid", uuid);
            params.put("signature", signature);
        } catch (Exception ignore) {
        }
        NetClient.getInstance().post2("/ps/access_token/register", params, new NetClient.JsonCallback() {
            @Override
            public boolean onResponse(Response response, JSONObject data) {
                try {
                    int code = data.getInt("code");
                    String msg = data.optString("message");
                    if (code != 0) {
                        notifyCallbacks(new PSSDK.ErrorInfo(code, msg));
                        ErrorReporter.report(response, code, msg);
                        return false;
                    }
                    JSONObject datas = data.getJSONObject("data");
                    String accessToken = datas.getString("access_token");
                    long expire = datas.getLong("expire");
                    Prefs.putString("ac_token", accessToken);
                    // The expire value is added directly to the current millisecond clock and
                    // stored as an absolute time, which isTokenValid and refreshIfExpired later
                    // read.
                    long expireTime = System.currentTimeMillis() + expire;
                    SharedPreferences sp = Prefs.getPreferences();
                    if (sp != null) {
                        sp.edit().putLong("ac_token_et", expireTime).apply();
                    }
                    notifyCallbacks((PSSDK.ErrorInfo) null);
                } catch (Exception e) {
                    // Missing or mistyped fields in the reply end up here and are reported with
                    // code -1.
                    notifyCallbacks(new PSSDK.ErrorInfo(-1, e.getMessage()));
                }
                return false;
            }

            @Override
            public void onFailure(IOException e) {
                notifyCallbacks(new PSSDK.ErrorInfo(-1, e.getMessage()));
            }
        });
    }

    public static void notifyCallbacks(PSSDK.ErrorInfo error) {
        // The flag is cleared before callbacks run, so a callback may start a new registration.
        // CopyOnWriteArrayList iterates a snapshot, so removing during the loop is allowed and
        // each queued callback runs once.
        refreshing.set(false);
        for (ShortPlayRequests.SdkReadyCallback callback : pendingCallbacks) {
            pendingCallbacks.remove(callback);
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onReady();
            }
        }
    }

    private static boolean isTokenValid() {
        String token = Prefs.getString("ac_token", "");
        long expireTime = Prefs.getLong("ac_token_et");
        // Unlike refreshIfExpired, there is no one-day margin: the token counts as valid until its
        // expiry time passes.
        return !TextUtils.isEmpty(token) && expireTime > System.currentTimeMillis();
    }
}

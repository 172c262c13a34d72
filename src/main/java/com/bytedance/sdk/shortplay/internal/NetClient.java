/*
 * Sends JSON POST requests through one shared OkHttpClient and hands each parsed JSON reply to a
 * callback. sendRequest first tries to pass the body through unwrapResult and mark it with the
 * x-pgli18n header. If that is not allowed or yields null, it encrypts the body with a key signed
 * from a fresh random salt, which it sends in the Salt header. decryptResponse undoes whichever
 * scheme the response's cypher field names. Two specific error codes on the first path make
 * sendRequest resend once over the salt path, and parse failures are routed to ApmHelper before
 * the callback fails.
 */
package com.bytedance.sdk.shortplay.internal;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.pglcrypt.MVCryptUtils;
import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.internal.net.NetEventListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetClient {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetClient instance;

    public final static MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");

    public static NetClient getInstance() {
        if (instance == null) {
            synchronized (NetClient.class) {
                if (instance == null) {
                    instance = new NetClient();
                }
            }
        }
        return instance;
    }

    /**
     * Appends host to a base URL taken from a JVM system property, or to the default when the
     * property is unset. String.valueOf turns a null host into the text "null".
     */
    public static String buildUrl(String host) {
        return System.getProperty("reelrocket.sdkBaseUrl", "https://api.example").concat(String.valueOf(host));
    }

    public interface ResponseCallback<T> {
        void onFailure(IOException e);

        /**
         * sendRequest and CallbackAdapter ignore the returned boolean.
         */
        boolean onResponse(Response response, T data) throws IOException;
    }

    public interface JsonCallback extends ResponseCallback<JSONObject> {
    }

    public interface StringCallback extends ResponseCallback<String> {
    }

    /**
     * getString throws JSONException when "message" is absent, and that exception reaches the
     * caller. A missing cypher becomes -1 and so takes the salt branch. cypher 4 yields the pair's
     * second value, or "" when it is null. cypher 0 treats message as plain JSON text. Any other
     * value Base64-decodes message and decrypts it with sign(salt).
     */
    public static String decryptResponse(String string, String salt, String id) throws JSONException {
        JSONObject jsonObject = new JSONObject(string);
        String message = jsonObject.getString("message");
        int cypher = jsonObject.optInt("cypher", -1);
        // Default result: the raw response text. It is returned unchanged when salt is empty or
        // the decryption returns null.
        String jsonText = string;
        if (cypher == 4) {
            MVCryptUtils.a();
            Pair<?, ?> pair = MVCryptUtils.a(message);
            Object second = pair.second;
            if (second != null) {
                jsonText = (String) second;
            } else {
                jsonText = "";
            }
        } else if (cypher == 0) {
            jsonText = message;
        } else {
            DeviceInfo.logLongString(string + ", " + salt + "/" + id);
            if (!TextUtils.isEmpty(salt)) {
                // Flag 0 is Base64.DEFAULT, the same flag encryptBody uses to encode.
                byte[] encryptedBody = Base64.decode(message, 0);
                String key = IdHashUtil.sign(salt);
                byte[] bytes = CipherUtil.decrypt(encryptedBody, key);
                if (bytes != null) {
                    jsonText = new String(bytes);
                }
            }
        }
        return jsonText;
    }

    /**
     * Shared by every request. Each of the four timeouts is 10 seconds, and callTimeout also caps
     * the whole call, including redirects and retries inside OkHttp.
     */
    final OkHttpClient client;

    private NetClient() {
        this.client = new OkHttpClient.Builder()
                .callTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .eventListenerFactory(new EventListener.Factory() {
                    @NonNull
                    @Override
                    public final EventListener create(@NonNull Call call) {
                        // A new NetEventListener is created per call, so listener state is never
                        // shared between calls.
                        return new NetEventListener();
                    }
                })
                .build();
    }

    @Nullable
    public static String encryptBody(JSONObject jsonObject, String salt) {
        if (!TextUtils.isEmpty(salt)) {
            byte[] bytes = jsonObject.toString().getBytes();
            String key = IdHashUtil.sign(salt);
            String encoded = Base64.encodeToString(CipherUtil.encrypt(bytes, key), 0);
            try {
                JSONObject body = new JSONObject();
                body.put("message", encoded);
                return body.toString();
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    @Nullable
    public static JSONObject unwrapResult(JSONObject inputObject) {
        try {
            MVCryptUtils.a();
            Pair<?, ?> pair = MVCryptUtils.a(inputObject);
            if ((Integer) pair.first == 0 && pair.second != null) {
                return (JSONObject) pair.second;
            }
        } catch (Throwable e) {
            Logger2.log("", e);
        }
        return null;
    }

    /**
     * Always starts on the unwrapResult path, which keeps the one retry over the salt path
     * available.
     */
    public final void post2(String host, JSONObject requestBody, JsonCallback callback) {
        sendRequest(host, requestBody, callback, true);
    }

    public final void sendRequest(String host, JSONObject requestBody, final JsonCallback callback,
                             boolean allowUseT) {
        String appId = ShortPlaySdk.getConfig().appId;
        Uri localUri = Uri.parse(buildUrl(host));
        Uri uri = localUri.buildUpon().appendQueryParameter("app_id", appId).build();
        Request.Builder builder = new Request.Builder().url(uri.toString());
        JSONObject jsonObject;
        final String salt;
        String json;
        // With allowUseT false, unwrapResult is never called, so a retried request always uses a
        // salt.
        if (allowUseT && (jsonObject = unwrapResult(requestBody)) != null) {
            builder.header("x-pgli18n", "4");
            json = jsonObject.toString();
            // An empty salt makes decryptResponse skip salt decryption for this request's reply.
            salt = "";
        } else {
            salt = IdHashUtil.randomId();
            json = encryptBody(requestBody, salt);
            builder.header("Salt", salt);
            DeviceInfo.logLongString(json + ", " + salt + "/" + appId);
        }
        // Covers encryptBody returning null; the request body then goes out as unencrypted JSON.
        json = json == null ? requestBody.toString() : json;
        builder.header("sdk-version",
                PSSDK.getVersion()).header("os", "android")
                .post(RequestBody.create(json, JSON_TYPE));
        String token = AccessTokenManager.getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("accesstoken", token);
        }
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (callback != null) {
                    int responseCode = response.code();
                    // Any status other than 200 is a failure, and its body is never read.
                    if (responseCode != 200) {
                        callback.onFailure(new IOException("response httpCode is " + responseCode));
                        return;
                    }
                    try {
                        // The same salt and appId the request used are captured here, so the reply
                        // is decoded with the matching key.
                        String body = decryptResponse(response.body().string(), salt, appId);
                        if (body != null) {
                            JSONObject object = new JSONObject(body);
                            if (allowUseT) {
                                int errorCode = object.optInt("code");
                                String errorMessage = object.optString("message");
                                // Only on the first path: these two codes are reported, and the
                                // same body is resent with allowUseT false. The resend cannot
                                // retry again, so there is at most one retry, and the callback
                                // sees only the second attempt's outcome.
                                if (errorCode == 10014 || errorCode == 10015) {
                                    ErrorReporter.reportResponseError(response, errorCode, errorMessage);
                                    sendRequest(host, requestBody, callback, false);
                                    return;
                                }
                            }
                            callback.onResponse(response, object);
                        } else {
                            callback.onFailure(new IOException("response body is null"));
                        }
                    } catch (Throwable e) {
                        // Before APM is set up, only the latest pending error is kept, because the
                        // field is overwritten. ShortPlaySdk's init replays it once errorCallback
                        // exists.
                        ApmHelper.ErrorCallback errorCallback = ApmHelper.errorCallback;
                        if (errorCallback != null) {
                            errorCallback.onError("response parse fail", "NetClient", e);
                        } else {
                            // APM 尚未初始化时先暂存错误
                            ApmHelper.pendingError = new ApmHelper.PendingError("response parse fail",
                                    "NetClient", e);
                        }
                        callback.onFailure(new IOException(e));
                    }
                }
            }
        });
    }

    /** Hands an okhttp answer to a ResponseCallback as the body's text. */
    public static final class CallbackAdapter implements Callback {
        private final NetClient client;
        private final ResponseCallback<String> callback;

        public CallbackAdapter(NetClient client, ResponseCallback<String> callback) {
            this.client = client;
            this.callback = callback;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            callback.onFailure(e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            // A missing body reaches the callback as null text rather than as a failure.
            callback.onResponse(response, response.body() != null ? response.body().string() : null);
        }
    }
}

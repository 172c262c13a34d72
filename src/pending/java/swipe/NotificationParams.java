/*
 * Adapts one payload object to many unrelated callback interfaces, so the payload's runtime type
 * must match the method that is called: a Bundle for the notification getters, a CountDownLatch
 * for the task listeners, a DispatchTask for onAdLoaded, a ParcelFileDescriptor for a(), a Type
 * for construct, a Uri for then, and a SwipeDismissBehavior for perform. The int type picks the
 * branch in onAdLoaded and then; the Bundle constructor sets it to 6 and the latch constructors to
 * 7. The Bundle getters all read through getRawString, which falls back from the short "gcm.n."
 * key prefix to the long "gcm.notification." one, and the typed getters return null instead of
 * throwing on missing or malformed values. A mismatched payload fails with ClassCastException at
 * the first cast.
 */
package swipe;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.o1_2;

import adcontent.AdContent;
import adresult.AdResult;
import ads.AdLoadListener;
import ads.AdSlot;
import adsource.AdSource;
import adstore.AdRegistry;

import permission.PermissionCallback;
import permission.PermissionHandler;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.auth.internal.RecaptchaActivity;
import com.google.gson.JsonIOException;

import errors.Failures;

import factory.InstanceFactory;

import recaptcha.RecaptchaState;

import app.view.walk.ViewRegistry;
import app.view.walk.NotificationBuilder;

import accessibility.ViewCommand;
import accessibility.ViewTargetRequest;

import app.task.DispatchTask;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.MissingFormatArgumentException;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import org.chromium.net.c_2;
import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("unused")
public final class NotificationParams implements ViewCommand, Continuation, OnSuccessListener, OnFailureListener, OnCanceledListener, InstanceFactory, PermissionHandler, AdLoadListener, c_2 {
    /**
     * Chooses the branch in onAdLoaded (11, 12 or anything else) and in then (2 or anything else);
     * the other methods ignore it.
     */
    public int type;
    public final Object payload;

    /**
     * Generic form: the caller supplies both the payload and its type code, and nothing here
     * checks that they agree.
     */
    public NotificationParams(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @NonNull
    public static String stripGcmPrefix(@NonNull String key) {
        // Within this class it shortens keys for log messages; for example "gcm.n.title" becomes
        // "title", and a key without the prefix passes through unchanged.
        return key.startsWith("gcm.n.") ? key.substring("gcm.n.".length()) : key;
    }


    public static boolean hasGcmEventFlag(Bundle bundle) {
        // True only when the short key "gcm.n.e" or its long form "gcm.notification.e" holds
        // exactly "1"; a value of "true" or a missing key gives false.
        return ("1".equals(bundle.getString("gcm.n.e"))) || ("1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))));
    }

    public NotificationParams(Bundle bundle) {
        this.type = 6;
        // Copies the incoming bundle, so later changes to the caller's bundle do not reach the
        // getters.
        this.payload = new Bundle(bundle);
    }


    @Nullable
    public final String getRawString(@NonNull String key) {
        Bundle sourceBundle = (Bundle) this.payload;
        String notificationKey = key;
        // The long form is tried only when the exact key is absent and starts with the short
        // prefix; for example, if "gcm.n.title" is missing but "gcm.notification.title" is
        // present, the latter is read.
        if (!sourceBundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String alternateKey = key.startsWith("gcm.n.") ? key.replace("gcm.n.", "gcm.notification.") : key;
            if (sourceBundle.containsKey(alternateKey)) {
                notificationKey = alternateKey;
            }
        }

        // If neither key exists this is Bundle.getString on an absent key, which returns null; a
        // non-String value also gives null.
        return sourceBundle.getString(notificationKey);
    }

    public NotificationParams() {
        this.type = 7;
        // A count of one means the first of onSuccess, onFailure or onCanceled opens the latch;
        // later calls leave the count at zero.
        this.payload = new CountDownLatch(1);
    }

    public final Bundle getCustomExtras() {
        Object source;
        Bundle extras = (Bundle) (source = this.payload);
        // Works on a copy and iterates the original key set, so removals never alter the set being
        // iterated and the stored bundle stays intact.
        Bundle buf = new Bundle(extras);
        Iterator keys = extras.keySet().iterator();

        while(keys.hasNext()) {
            String key = (String) keys.next();
            boolean keepKey;
            // Keeps only keys starting with "google.c.a." plus the exact key "from"; every other
            // key is removed from the copy.
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                keepKey = false;
            } else {
                keepKey = true;
            }

            if (!keepKey) {
                buf.remove(key);
            }
        }

        return buf;
    }

    @Override
    public final void onAdLoaded() {
        // Each branch registers the dispatched target under the slot's id; the cast to AdSource,
        // AdContent or AdResult only checks its class and throws ClassCastException on a mismatch.
        switch (type) {
            case 11: {
                Object payload = this.payload;
                DispatchTask new_task = (DispatchTask) payload;
                // In every branch the DispatchTask's origin must be an AdRegistry and its argument
                // an AdSlot.
                AdRegistry registry = (AdRegistry) new_task.origin;
                AdSource baseView = (AdSource) new_task.target;
                registry.loadedAds.put(((AdSlot) new_task.argument).id, baseView);
                return;
            }
            case 12: {
                Object payload = this.payload;
                DispatchTask new_task = (DispatchTask) payload;
                AdRegistry registry = (AdRegistry) new_task.origin;
                AdContent baseView = (AdContent) new_task.target;
                registry.loadedAds.put(((AdSlot) new_task.argument).id, baseView);
                return;
            }
            default: {
                Object payload = this.payload;
                DispatchTask new_task = (DispatchTask) payload;
                AdRegistry registry = (AdRegistry) new_task.origin;
                AdResult baseView = (AdResult) new_task.target;
                registry.loadedAds.put(((AdSlot) new_task.argument).id, baseView);
                return;
            }
        }

    }


    @Override
    public final void onGranted(Activity activity, ArrayList permissions, ArrayList res, boolean isPermissionForResult, PermissionCallback instance) {
        // Forwards only the results list, the flag and the callback; activity and permissions are
        // not passed on.
        o1_2.a(res, isPermissionForResult, instance);
    }

    @Override
    public final void onDenied(Activity activity, ArrayList permissions, ArrayList res, boolean isPermissionForResult, PermissionCallback callback) {
        // Same forwarding as onGranted, but to o1_2.b instead of o1_2.a.
        o1_2.b(res, isPermissionForResult, callback);
    }

    public final boolean getBoolean(String key) {
        String str = this.getRawString(key);
        // True for "1" and for any string Boolean.parseBoolean accepts, that is "true" in any
        // case; null, "0" or "yes" give false.
        return !"1".equals(str) && !Boolean.parseBoolean(str) ? false : true;
    }

    @Nullable
    public final Integer getInteger(String key) {
        String value = this.getRawString(key);
        // Empty and missing values return null without a log; only unparseable text such as "4x"
        // is logged, while "42" gives 42.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {

                Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int");
                return null;
            }
        } else {
            return null;
        }
    }

    @Nullable
    public final JSONArray getJsonArray(String key) {
        String value = this.getRawString(key);
        // Text that is not a JSON array, such as "{}" or "a,b", is logged and yields null; missing
        // or empty text yields null silently.
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONArray(value);
            } catch (JSONException e) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default");
                return null;
            }
        } else {
            return null;
        }
    }

    @Nullable
    public final String getLocalizedString(Resources resources, String packageName, String key) {
        String messageLocalizationKey;
        // A literal value under the key wins; only when it is empty does the method look for a
        // string resource named by key + "_loc_key".
        if (!TextUtils.isEmpty((messageLocalizationKey = this.getRawString(key)))) {
            return messageLocalizationKey;
        } else {
            String messageLocalizationResourceName = this.getRawString(key + "_loc_key");
            if (TextUtils.isEmpty(messageLocalizationResourceName)) {
                return null;
            } else {
                // Resolves the name as a string resource in packageName; getIdentifier returns 0
                // when no such resource exists, which is logged and yields null.
                int messageLocalizationResourceId = resources.getIdentifier(messageLocalizationResourceName, "string", packageName);
                if (messageLocalizationResourceId == 0) {
                    Log.w("NotificationParams", stripGcmPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.");
                    return null;
                } else {
                    JSONArray jsonArray;
                    // Without a parseable key + "_loc_args" array the resource is returned
                    // unformatted.
                    if ((jsonArray = this.getJsonArray(key + "_loc_args")) == null) {
                        return resources.getString(messageLocalizationResourceId);
                    } else {
                        int messageArgsCount = jsonArray.length();
                        String[] messageArgs = new String[messageArgsCount];

                        int messageArgValue;
                        for (messageArgValue = 0; messageArgValue < messageArgsCount; ++messageArgValue) {
                            // optString turns numbers and other JSON values into their text form,
                            // so every format argument is passed as a String.
                            messageArgs[messageArgValue] = jsonArray.optString(messageArgValue);
                        }

                        try {
                            // The formatter ignores extra arguments; too few, for example one
                            // argument for a resource using %1$s and %2$s, throw
                            // MissingFormatArgumentException and give null.
                            return resources.getString(messageLocalizationResourceId, (Object[]) messageArgs);
                        } catch (MissingFormatArgumentException e) {
                            Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(messageArgs) + " Default value will be used.", e);
                            return null;
                        }
                    }
                }
            }
        }
    }


    @Override
    public final FileChannel a() throws IOException {
        // getStatSize returns -1 when the descriptor is not a regular file, such as a pipe or
        // socket; the descriptor is closed before throwing so it does not stay open.
        if (((ParcelFileDescriptor) this.payload).getStatSize() == -1L) {
            ((ParcelFileDescriptor) this.payload).close();
            throw new IllegalArgumentException("Not a file: " + (ParcelFileDescriptor) this.payload);
        }
        // AutoCloseInputStream closes the descriptor when the stream is closed, so the
        // descriptor's lifetime follows the returned channel.
        return new ParcelFileDescriptor.AutoCloseInputStream((ParcelFileDescriptor) this.payload).getChannel();
    }

    /**
     * Builds an empty EnumSet for a parameterized type such as EnumSet<Color>, using its first
     * type argument as the element class; a raw type or a type-variable argument is rejected with
     * JsonIOException, and a non-enum class makes EnumSet.noneOf throw ClassCastException.
     */
    @Override
    public final Object construct() {
        Object payload = this.payload;
        if (!(payload instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + ((Type) payload).toString());
        }
        Type elementType = ((ParameterizedType) payload).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + ((Type) payload).toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }
    @Override
    public final Object then(Task task) {
        // Only type 2 does any work; every other type returns null.
        switch (type) {
            case 2: {
                final Object payload = this.payload;
                final Uri uri = (Uri) payload;
                final RecaptchaState recaptcha = RecaptchaActivity.f;
                // The builder starts from the payload URI with nothing added, so the failure path
                // returns an equal URI.
                final Uri.Builder builder = uri.buildUpon();
                if (task.isSuccessful()) {
                    // Failures.raise does not return normally
                    Failures.raise(task.getResult());
                    throw null;
                }
                // A failed task is only logged and does not stop the flow: the URI comes back
                // unchanged.
                Log.e("RecaptchaActivity", "Unexpected error getting App Check token: " + task.getException().getMessage());
                return builder.build();
            }
            default: {
                return null;
            }
        }

    }

    /**
     * Cancellation, failure and success all count the latch down, so it opens however the task
     * ends.
     */
    @Override
    public final void onCanceled() {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        ((CountDownLatch) this.payload).countDown();
    }

    public NotificationParams(Object payload) {
        // Delegates to the no-argument constructor, giving the latch payload and type 7.
        this();
    }

    @Override
    public final void onSuccess(Object object) {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final boolean perform(View view, ViewTargetRequest request) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.payload;
        boolean canSwipe = behavior.v(view);
        // Returns false without touching the view when behavior.v(view) is false.
        if (canSwipe) {
        boolean offsetToLeft;

            WeakHashMap views = ViewRegistry.views;
            boolean finalValueIfActionIsToSwipeLeftToRight;
            // Whether the view moves left depends on behavior.d and on
            // NotificationBuilder.getLayoutDirection returning 1: with d 0 it moves left only when
            // that call returns 1, with d 1 only when it does not, and for any other d it moves
            // right.
            if (NotificationBuilder.getLayoutDirection(view) == 1) {
                finalValueIfActionIsToSwipeLeftToRight = true;
            } else {
                finalValueIfActionIsToSwipeLeftToRight = false;
            }

            boolean finalValueIfActionIsToSwipeToRight;
            if (behavior.d == 0) {
                finalValueIfActionIsToSwipeToRight = finalValueIfActionIsToSwipeLeftToRight;
            } else if (behavior.d == 1) {
                finalValueIfActionIsToSwipeToRight = !finalValueIfActionIsToSwipeLeftToRight;
            } else {
                finalValueIfActionIsToSwipeToRight = false;
            }

            if (finalValueIfActionIsToSwipeToRight) {
                offsetToLeft = true;
            } else {
                offsetToLeft = false;
            }

            int offscreenBoundsWidth = view.getWidth();

            byte offsetDirection;
            if (offsetToLeft) {
                offsetDirection = -1;
            } else {
                offsetDirection = 1;
            }

            // The view is pushed a full width from its place and made transparent; for example,
            // width 300 moving left gives offsetLeftAndRight(-300).
            int offset = offscreenBoundsWidth
     * offsetDirection;
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0F);
            behavior.getClass();
            return true;
        }
        return false;
    }
}

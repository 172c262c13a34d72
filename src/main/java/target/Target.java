/*
 * Declares the callbacks a load target receives: a placeholder on start and on clear, an error
 * drawable on failure, the loaded resource, size requests through SizeReadyCallback and the stored
 * Request, plus the LifecycleListener start, stop and destroy hooks.
 */
package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.SizeReadyCallback;

public interface Target extends LifecycleListener {
    void onLoadStarted(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onResourceReady(Object resource);

    void onLoadCleared(@Nullable Drawable placeholder);

    void getSize(SizeReadyCallback cb);

    void removeCallback(SizeReadyCallback cb);

    void setRequest(Request request);

    Request getRequest();
}

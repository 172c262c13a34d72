package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import request.Request2;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Extends LifecycleListener, so targets also receive the host's start and stop events.
 */
public interface Target extends LifecycleListener {
    void onLoadStarted(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onResourceReady(Object resource);

    void onLoadCleared(@Nullable Drawable placeholder);

    /**
     * Reports the size now or later through the callback.
     */
    void getSize(ResourceCallback cb);

    void removeCallback(ResourceCallback cb);

    void setRequest(Request2 request);

    Request2 getRequest();
}

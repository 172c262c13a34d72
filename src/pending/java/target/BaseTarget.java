package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import request.Request2;

/**
 * A convenience {@link target.Target} implementation that provides default implementations for
 * {@link #setRequest(Request2)} and
 * {@link #getRequest()}.
 */
public abstract class BaseTarget implements Target {
    /**
     * Default request storage. ViewTarget overrides both accessors and keeps the request in the
     * view tag instead.
     */
    public Request2 request;

    @Override
    public void onLoadStarted(Drawable placeholder) { }

    @Override
    public void onLoadCleared(Drawable placeholder) { }

    @Override
    public void setRequest(@Nullable Request2 request) {
        this.request = request;
    }

    @Override
    public Request2 getRequest() {
        return request;
    }

    @Override
    public void onStart() { }

    @Override
    public void onStop() { }

    /**
     * Final and empty, so no subclass can react to destroy.
     */
    @Override
    public final void onDestroy() { }
}

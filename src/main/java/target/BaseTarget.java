/*
 * Partial Target that keeps the current request in a public field and leaves load-start,
 * load-cleared, start and stop as empty hooks for subclasses; onDestroy is empty and final, so no
 * subclass can react to it.
 */
package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;

/**
 * A convenience {@link target.Target} implementation that provides default implementations for
 * {@link #setRequest(Request)} and
 * {@link #getRequest()}.
 */
public abstract class BaseTarget implements Target {
    public Request request;

    @Override
    public void onLoadStarted(Drawable placeholder) { }

    @Override
    public void onLoadCleared(Drawable placeholder) { }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onStart() { }

    @Override
    public void onStop() { }

    @Override
    public final void onDestroy() { }
}

/*
 * Binds image loading to one ImageView: load callbacks show placeholder, error or resource images,
 * and the current request is kept in the view's tag under viewTagKey, not in the inherited field.
 * Size requests go through a SizeDeterminer; while the view is unsized, callbacks wait in its list
 * and a single PreDrawListener is attached, and onLoadCleared detaches it and drops them. An
 * Animatable resource starts when set and then follows onStart and onStop.
 */
package target;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import request.Request2;
import request.SizeReadyCallback;

import com.bumptech.glide.R;

import java.util.ArrayList;

import util.ConverterFactory;

import viewtree.PreDrawListener;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class ViewTarget extends BaseTarget {
    public final View view;
    public final SizeDeterminer sizeDeterminer;
    // Set only by setResource; null when the current resource is not Animatable.
    public Animatable animatable;

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // Clearing first drops the previous resource and its animatable before the placeholder is
        // shown.
        setResource(null);
        ((ImageView) view).setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        setResource(null);
        ((ImageView) view).setImageDrawable(errorDrawable);
    }

    @Override
    public final void setRequest(Request2 request) {
        view.setTag(viewTagKey, request);
    }

    @Override
    public final Request2 getRequest() {
        // A null tag means no request; any other non-Request2 object in this slot is rejected with
        // IllegalArgumentException instead of being cast.
        Object tag = view.getTag(viewTagKey);
        Request2 request = null;
        if (tag != null) {
            if (tag instanceof Request2) {
                request = (Request2) tag;
            } else {
                throw new IllegalArgumentException("You must not call setTag() on a view Glide is"
                        + " targeting");
            }
        }
        return request;
    }

    /**
     * Constructor that defaults to wrapping the view using {@link SizeDeterminer}.
     *
     * @param view The view to wrap.
     */
    public ViewTarget(ImageView view) {
        ConverterFactory.checkNotNull(view);
        this.view = view;
        sizeDeterminer = new SizeDeterminer(view);


    }

    @Override
    public final void onResourceReady(Object resource) {
        setResource(resource);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        SizeDeterminer sizeDeterminer = this.sizeDeterminer;
        ViewTreeObserver observer = sizeDeterminer.view.getViewTreeObserver();
        // Listeners can only be removed from an observer that is still alive; the field and the
        // waiting callbacks are reset either way.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(sizeDeterminer.preDrawListener);
        }
        sizeDeterminer.preDrawListener = null;
        sizeDeterminer.callbacks.clear();
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        ((ImageView) view).setImageDrawable(placeholder);
    }


    @Override
    public final void getSize(ResourceCallback cb) {
        SizeDeterminer sizeDeterminer = this.sizeDeterminer;
        int currentWidth = sizeDeterminer.getWidth();
        int currentHeight = sizeDeterminer.getHeight();
        // Each dimension must be positive or Integer.MIN_VALUE to be reported right away.
        if ((currentWidth > 0 || currentWidth == Integer.MIN_VALUE)
                && (currentHeight > 0 || currentHeight == Integer.MIN_VALUE)) {
            ((SizeReadyCallback) cb).onSizeReady(currentWidth, currentHeight);
        } else {
            // A callback is queued at most once, and only one PreDrawListener is added however
            // many callbacks wait.
            ArrayList callbacks = sizeDeterminer.callbacks;
            if (!callbacks.contains(cb)) {
                callbacks.add(cb);
            }
            if (sizeDeterminer.preDrawListener == null) {
                sizeDeterminer.view.getViewTreeObserver().addOnPreDrawListener(
                        sizeDeterminer.preDrawListener = new PreDrawListener(sizeDeterminer));
            }
        }
    }

    /**
     * Removes the given callback from the callbacks waiting for a size.
     */
    @Override
    public final void removeCallback(ResourceCallback cb) {
        sizeDeterminer.callbacks.remove(cb);
    }

    public final void setResource(Object resource) {
        // The target type selects whether the resource is a bitmap or a drawable.
        ImageTarget imageTarget = (ImageTarget) this;
        // Requires this to be an ImageTarget; type 0 treats the resource as a Bitmap, any other
        // type as a Drawable, and null clears the image.
        ImageView imageView = (ImageView) imageTarget.view;
        if (imageTarget.type == 0) {
            imageView.setImageBitmap((Bitmap) resource);
        } else {
            imageView.setImageDrawable((Drawable) resource);
        }
        // An animated resource starts playing at once; any other resource, including null, clears
        // the field.
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    @Override
    public final void onStart() {
        // Resumes an animated resource with the lifecycle; does nothing when none is shown.
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final String toString() {
        return describeTarget();
    }

    public final String describeTarget() {
        return "Target for: " + view;
    }

    // Keyed tag slot, so plain setTag(Object) calls on the view use a different slot than the
    // stored request.
    public static final int viewTagKey = R.id.glide_custom_view_target_tag;
}

/*
 * Computes the pixel size a view can show an image at, minus padding, taking its layout params
 * first and its measured size second. getWidth and getHeight both go through getDimension, and a
 * result of 0 means the size is not yet known. callbacks and preDrawListener hold state that
 * ViewTarget fills while waiting for a size and clears in onLoadCleared.
 */
package target;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import util.ConverterFactory;

import viewtree.PreDrawListener;

public final class SizeDeterminer {

    public final View view;
    public final ArrayList callbacks = new ArrayList();
    @Nullable
    public PreDrawListener preDrawListener;
    /**
     * Shared by all instances and filled once, on the first WRAP_CONTENT case, from the larger
     * side of the default display.
     */
    public static Integer maxDisplaySize;


    public SizeDeterminer(View view) {
        this.view = view;
    }


    public final int getHeight() {
        int padding = view.getPaddingTop()+view.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing layout params count as 0, leaving the measured height to decide.
        int paramSize = layoutParams != null ? layoutParams.height : 0;

        return this.getDimension(this.view.getHeight(), paramSize, padding);
    }


    public final int getWidth() {
        int padding = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int paramSize = layoutParams != null ? layoutParams.width : 0;

        return getDimension(view.getWidth(), paramSize, padding);
    }

    public final int getDimension(int viewSize, int paramSize, int padding) {
        // For example, layout width 300 with padding 20 gives 280; MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) go negative and fall through to the measured size.
        int adjustedParamSize = paramSize - padding;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        } else {
            int i = viewSize - padding;
            if (i > 0) {
                return i;
            } else if (!this.view.isLayoutRequested() && paramSize == -2) {
                if (Log.isLoggable("ViewTarget", 4)) {
                    Log.i("ViewTarget", "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.");
                }

                Context context = this.view.getContext();

                if (maxDisplaySize == null) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    ConverterFactory.checkNotNull(windowManager);
                    final Display display = windowManager.getDefaultDisplay();
                    final Point displayDimensions = new Point();
                    display.getSize(displayDimensions);
                    maxDisplaySize = Math.max(displayDimensions.x, displayDimensions.y);
                }
                return maxDisplaySize;
            } else {
                return 0;
            }
        }
    }
}

/*
 * ViewTarget for an ImageView; type 0 makes setResource show Bitmaps, others Drawables.
 */
package target;

import android.widget.ImageView;

public final class ImageTarget extends ViewTarget {

    public final int type;

    public ImageTarget(ImageView view, int type) {
        super(view);
        this.type = type;
    }
}

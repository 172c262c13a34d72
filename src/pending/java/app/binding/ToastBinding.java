/*
 * Data binding for a toast layout made of a LinearLayout root holding an icon and a text view. The
 * constructor first gathers the views into an array keyed by viewIdIndexes. It then clears the
 * root's tag, registers itself on the view under the data binding tag, sets dirtyFlags to 1 and
 * calls b0. Y sets dirtyFlags back to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.g_2;

import com.tv.reelrocket.R;

public final class ToastBinding extends BaseBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the
     * three-slot array must stay larger than the highest index here, which is 2.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    public long dirtyFlags = -1;

    static {
        viewIdIndexes.put(R.id.iv_toast_icon, 1);
        viewIdIndexes.put(R.id.tv_toast_content, 2);
    }

    public ToastBinding(View view) {
        this(view, mapBindings(view));
    }

    private ToastBinding(View view, Object[] bindings) {
        super(view);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Field initializers run only after super returns, so dirtyFlags is first set to -1 and
        // then overwritten with 1 here; both writes to it go through this object's lock.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        b0();
    }

    // Collects the layout's views before the base binding is constructed
    private static Object[] mapBindings(View view) {
        Object[] bindings = new Object[3];
        g_2.a0(view, bindings, viewIdIndexes, true);
        AppCompatImageView toastIcon = (AppCompatImageView) bindings[1];
        AppCompatTextView toastContent = (AppCompatTextView) bindings[2];
        return bindings;
    }

    @Override
    public final void Y() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}

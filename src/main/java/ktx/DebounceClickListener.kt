package ktx

import android.view.View
import java.util.concurrent.TimeUnit

/** A click listener that drops clicks within 500 ms of the last one it let through. */
class DebounceClickListener(action: (View) -> Unit) :
    View.OnClickListener by app.ui.common.DebounceClickListener(500, TimeUnit.MILLISECONDS, action)

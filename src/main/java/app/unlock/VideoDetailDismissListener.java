/*
 * Resumes the video on the detail activity when the popup reports that it was dismissed.
 */
package app.unlock;

import android.content.Context;

import com.tv.reelrocket.ui.video.VideoJOWODetailActivity;

import razerdp.basepopup.BasePopupWindow;

public final class VideoDetailDismissListener extends BasePopupWindow.OnDismissListener {

    public final Context context;

    public VideoDetailDismissListener(VideoJOWODetailActivity activity) {
        super();
        this.context = activity;
    }

    @Override
    public final void onDismiss() {
        Context context = this.context;
        // The type check also skips the call if the stored context is null.
        if (context instanceof VideoJOWODetailActivity) {
            ((VideoJOWODetailActivity) context).resumeVideo();
        }
    }
}

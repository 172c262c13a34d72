/*
 * Binds a ConstraintLayout root to a ProgressBar and a YouTubePlayerView from the
 * android-youtube-player library, stored as passed to the constructor; getRoot returns the layout
 * for use as the content view.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class VideoPlayerBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;
    public final ProgressBar progressBar;
    public final YouTubePlayerView youtubePlayerView;

    public VideoPlayerBinding(ConstraintLayout constraintLayout, ProgressBar progressBar, YouTubePlayerView youTubePlayerView) {
        this.rootView = constraintLayout;
        this.progressBar = progressBar;
        this.youtubePlayerView = youTubePlayerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

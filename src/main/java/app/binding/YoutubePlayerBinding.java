/*
 * Holds a ConstraintLayout root, an image, a ProgressBar and a YouTubePlayerView, and returns the
 * root from getRoot(). Without a bind method, it relies on the caller to find and pass every view.
 * The constructor keeps each view in a final field as given, with no null checks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.viewbinding.ViewBinding;

public final class YoutubePlayerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView image;

    public final ProgressBar progress;

    public final YouTubePlayerView player;

    public YoutubePlayerBinding(ConstraintLayout rootView, ImageView image, ProgressBar progress,
                                YouTubePlayerView player) {
        this.root = rootView;
        this.image = image;
        this.progress = progress;
        this.player = player;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}

/*
 * Plays one YouTube video whose short link comes from the YOUTUBE_URL extra, and shows an ad at
 * "drama_detail_enter" from initData. The player view follows this activity's lifecycle; once it
 * reports ready, the progress bar is hidden and the video loads from the start. Both the back icon
 * and system back set result 450001 before leaving. The extension properties at the end expose the
 * binding's image, progress and player views under the layout's id names.
 */
package com.tv.reelrocket.ui.video

import ads.reward.AdShower
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.base.BaseActivity
import app.binding.YoutubePlayerBinding
import app.me.login.IntentExtraDelegate
import ktx.ExtraProperty

class YouTubePlayerActivity: BaseActivity<YoutubePlayerBinding>() {

    // 从Intent获取YouTube URL
    private val youtubeUrl: String by ExtraProperty(IntentExtraDelegate("YOUTUBE_URL", ""))

    /**
     * Same order-checked lookup as other detail pages: missingId holds the id of the first child
     * not found, and the exception names it.
     */
    override fun createBinding(): YoutubePlayerBinding {
        val view = layoutInflater.inflate(R.layout.activity_video_youtube_player_detail, null, false)
        var missingId = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (ivBack != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId)
            if (progressBar != null) {
                missingId = R.id.youTubePlayerView
                val youTubePlayerView = ViewBindings.findChildViewById<YouTubePlayerView>(view, missingId)
                if (youTubePlayerView != null) {
                    return YoutubePlayerBinding(view as ConstraintLayout, ivBack, progressBar, youTubePlayerView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        AdShower.show(this, "drama_detail_enter")
    }

    override fun initListeners() {
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // 添加生命周期管理
        lifecycle.addObserver(binding.youTubePlayerView)

        // 加载视频
        binding.youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                binding.progressBar.visibility = View.GONE
                youTubePlayer.loadVideo(youtubeUrl.replace("https://youtu.be/", ""), 0f)
            }
        })
    }

    override fun onBackPressed() {
        // The result is set before super, which finishes the activity, so the caller receives
        // 450001.
        setResult(450001)
        super.onBackPressed()
    }
}

// The binding's views under the names of the layout's ids.
private val YoutubePlayerBinding.ivBack get() = image
private val YoutubePlayerBinding.progressBar get() = progress
private val YoutubePlayerBinding.youTubePlayerView get() = player

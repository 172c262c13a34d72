/*
 * Handles a click using only the type given at construction, not the clicked view. Type 0 opens
 * the episode popup for the loaded short play and does nothing if none is loaded. Every other type
 * reloads the detail.
 */
package app.ellatia

import android.view.View
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import com.tv.reelrocket.ui.video.videoBottomList.ListVideoJOWOPop

/**
 * 短剧详情页点击：type 0 打开选集弹窗，其他重新加载详情。
 */
class DetailClickListener(
    private val activity: VideoJOWODetailActivity,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // 选集弹窗
                activity.shortPlayInfo?.let {
                    ListVideoJOWOPop(
                        activity,
                        it,
                        activity.viewModel.shortPlayInfoData
                    ).showPopupWindow()

                }
            }

            else -> {
                activity.loadDetail()
            }
        }
    }
}

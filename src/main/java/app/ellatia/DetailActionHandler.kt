/*
 * Turns detail-page callbacks into actions on VideoJOWODetailActivity, and each instance serves
 * one type fixed at construction. invoke casts the untyped value to what its branch expects. It
 * then finishes the activity, adds request parameters, updates the loading, collect or state
 * views, stores play info or the ad unlock count, or schedules a task. Type 8 and unknown types
 * pass a View to onClickDebounced, which sends the collect request for 8 and opens the episode
 * popup for the others.
 */
package app.ellatia

import android.view.View
import ads.reward.AdShower
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import com.tv.reelrocket.ui.video.videoBottomList.ListVideoJOWOPop
import databinding.DetailStateBinding
import app.prefs.UnlockConfig
import reward.TaskRunnable
import app.ellatia.CollectToggleAction as CollectShortPlayTask
import com.drake.net.utils.scopeNetLife
import com.drake.net.request.UrlRequest

/**
 * 短剧详情页的回调，按 type 分支：
 * - type 0：关闭页面，值为 true 时先展示 drama_recommend - Boolean
 * - type 1：请求参数 - UrlRequest
 * - type 2：加载态 - Boolean
 * - type 3：收藏按钮选中态 - Boolean
 * - type 4：更新短剧信息 - ShortPlayInfo
 * - type 5：状态页（错误 / 空） - Boolean
 * - type 6：延迟执行任务 - String
 * - type 7：广告解锁次数 - Int
 * - type 8 及其他：点击 - View
 */
class DetailActionHandler(private val activity: VideoJOWODetailActivity, private val type: Int) : Function1<Any?, Unit> {

    // 点击
    fun onClickDebounced(view: View) {
        // Type 8 sends the collect toggle for the current short play, and every other type opens
        // the episode popup. Both do nothing while shortPlayInfo is still null.
        when (type) {
            // 点击收藏
            8 -> {
                val userInfo = activity.shortPlayInfo ?: return
                val detailViewModel = activity.viewModel
                detailViewModel.scopeNetLife(block = CollectShortPlayTask(userInfo, detailViewModel, null))
            }

            // 选集弹窗
            else -> {
                activity.shortPlayInfo?.let {
                    ListVideoJOWOPop(
                        activity, it,
                        activity.viewModel.shortPlayInfoData
                    ).showPopupWindow()
                }
            }
        }
    }

    // 状态回调
    override fun invoke(value: Any?) {
        // Each branch casts value to one type, so a value of another type throws. A null value
        // also throws in every branch except 7.
        when (type) {
            // 关闭页面，值为 true 时先展示 drama_recommend
            0 -> {
                // The ad is requested before finish, so the request is made while the activity is
                // still alive.
                if (value as Boolean) {
                    AdShower.instance.showWithPopClose(activity, "drama_recommend", null, null)
                }
                activity.finish()
            }

            // 请求参数
            1 -> {
                val requestBody = value as UrlRequest
                requestBody.param("ellatiaId", activity.getShortPlayId())
                requestBody.param("freeEpisodes", UnlockConfig.freeEpisodeCount())
                requestBody.param("sdkType", activity.sdkType)
            }

            // 加载态
            2 -> {
                activity.setLoadingVisible(value as Boolean)
            }

            // 收藏按钮选中态
            3 -> {
                val isBookShelf = value as Boolean
                (activity.binding as DetailStateBinding).buttonCollect.isSelected = isBookShelf
            }

            // 更新短剧信息（id 有效时）
            4 -> {
                val playInfo = value as ShortPlayInfo
                // A response whose id is 0 or below leaves the previously stored info in place.
                if (playInfo.id > 0L) activity.shortPlayInfo = playInfo
            }

            // 状态页：错误或空
            5 -> {
                val showState = value as Boolean
                (activity.binding as DetailStateBinding).stateLayout.visibility =
                    if (showState) View.VISIBLE else View.GONE
                // The view is still chosen when the layout is hidden: true shows the error view,
                // and false sets the empty view behind View.GONE.
                if (showState) {
                    (activity.binding as DetailStateBinding).stateLayout.showError()
                } else {
                    (activity.binding as DetailStateBinding).stateLayout.showEmpty()
                }
            }

            // 延迟 200ms 执行任务
            6 -> {
                val params = value as String
                // If activity.handler is null, nothing is scheduled.
                activity.handler?.postDelayed(TaskRunnable(activity, 4), 200L)
            }

            // 更新广告解锁次数
            7 -> {
                val countdown = value as Int?
                val info = activity.shortPlayInfo
                // With no stored info, the count is dropped.
                if (info != null) {
                    info.currentADUnlockCount = countdown!!
                }
            }

            8 -> onClickDebounced(value as View)

            else -> onClickDebounced(value as View)
        }
    }
}

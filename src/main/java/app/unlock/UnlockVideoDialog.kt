/*
 * Shows a non-draggable bottom sheet that offers to unlock an episode with coins or by watching an
 * ad, and holds the state the unlock flow reads and writes. Callers set playInfo and episode, then
 * call showUnlockPopup, which logs popup analytics, stores a shown flag in preferences and adds
 * the fragment. onViewCreated fills the coin labels, decides whether the ad option appears, and
 * routes each click to UnlockClickListener with a numeric action code. handleUnlockResult clears
 * isUnlocking, which otherwise keeps isActive true after the sheet is gone.
 */
package app.unlock

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ShortPlayInfo
import abtest.AppUtils
import binding.VideoUnlockBottomBinding
import app.prefs.UnlockConfig
import app.prefs.UserPrefs
import util.StringFormatHelper
import reward.DialogDismissListener
import analytics.AnalyticsEvent
import analytics.AnalyticsParam

class UnlockVideoDialog : BottomSheetDialogFragment() {
    lateinit var binding: VideoUnlockBottomBinding

    var playInfo: ShortPlayInfo? = null
    var episode = INITIAL_VALUE
    var isUnlocking = false
    /**
     * Starts at 0 and is reloaded only in onViewCreated, so a first showUnlockPopup compares the
     * threshold against 0 unless the caller set it.
     */
    var userCoins = INITIAL_VALUE
    var watchAdVisible = false

    companion object {
        const val INITIAL_VALUE = 0
    }

    /** Set when the sheet opens from the episode list rather than from the player. */
    var fromPurchase = false

    // The names the detail pages use for the same state.
    var shortPlayInfo by ::playInfo
    /**
     * Delegated properties share one backing field, so writing epid, episodeIndex or episode
     * changes all three.
     */
    var epid by ::episode
    var episodeIndex by ::episode
    /**
     * The renamed accessors keep the JVM setter of unlocking from clashing with setUnlocking,
     * which isUnlocking already generates.
     */
    @get:JvmName("getUnlockingFlag") @set:JvmName("setUnlockingFlag")
    var unlocking by ::isUnlocking

    /**
     * Both aliases go through showUnlockPopup, so they also log analytics and write the shown
     * flag.
     */
    fun showUnlockDialog(manager: FragmentManager) = showUnlockPopup(manager)
    fun showDialog(manager: FragmentManager) = showUnlockPopup(manager)

    fun isActive(): Boolean {
        // A null dialog, before creation or after destruction, counts as not shown.
        val isShown = dialog?.isShowing ?: false
        return isShown || isUnlocking
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super builds the dialog so the frameless theme applies to it.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoUnlockBottomBinding.bind(
            inflater.inflate(R.layout.fragment_video_unlock_bottom, null, false)
        )

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val bottomSheet =
                it.findViewById<android.view.View>(com.google.android.material.R.id.design_bottom_sheet)
            // Turning off dragging stops the sheet from being swiped away; the !! throws if the
            // Material sheet container is not found.
            BottomSheetBehavior.from(bottomSheet!!).apply { isDraggable = false }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userCoins = UserPrefs.getUserCoins()

        // Without playInfo the view keeps its layout defaults, with no labels filled and no
        // listeners attached.
        val info = playInfo ?: return

        dialog?.setOnDismissListener(DialogDismissListener(this, 2))

        binding.apply {
            tvVideoCoins.text = UnlockConfig.videoCoins().toString()
            tvUserCoins.text = getString(R.string.my_balance, userCoins.toString())

            // Ad watch UI
            if (info.currentADUnlockCount < info.totalADUnlockCount) {
                btnWatchAd.visibility = View.VISIBLE
                tvWatchVideoForFree.visibility = View.VISIBLE
                watchAdVisible = true
                // Example: at 1 of 3 ad unlocks the ad option shows; when getUnlockCount() is not
                // 1, the second string also receives that count.
                if (UnlockConfig.getUnlockCount() == 1) {
                    tvWatchVideoForFree.text = getString(
                        R.string.watch_ad_to_unlock_for_free,
                        info.currentADUnlockCount.toString(),
                        info.totalADUnlockCount.toString(),
                    )
                } else {
                    tvWatchVideoForFree.text = getString(
                        R.string.watch_ad_to_unlock_for_free1,
                        info.currentADUnlockCount.toString(),
                        info.totalADUnlockCount.toString(),
                        UnlockConfig.getUnlockCount().toString()
                    )
                }
            } else {
                // Once the current count reaches the total, for example 3 of 3, the ad button and
                // its text are hidden.
                watchAdVisible = false
                btnWatchAd.visibility = View.GONE
                tvWatchVideoForFree.visibility = View.GONE
            }

            // Clicks
            btnGetCoins.setOnClickListener(UnlockClickListener(this@UnlockVideoDialog, 0))
            // The codes 0 to 3 tell the shared UnlockClickListener which control was tapped.
            btnWatchAd.setOnClickListener(UnlockClickListener(this@UnlockVideoDialog, 1))
            ivClose.setOnClickListener(UnlockClickListener(this@UnlockVideoDialog, 2))
            binding.checkBoxAutoUnlock.isSelected = UserPrefs.isAutoUnlockShortPlay()
            binding.checkBoxAutoUnlock.setOnClickListener(UnlockClickListener(this@UnlockVideoDialog, 3))
        }
    }

    fun showUnlockPopup(manager: FragmentManager) {
        // Example: 50 coins against a threshold of 60 logs unlock_not_coin; 60 or more logs
        // unlock_not_auto.
        val action = if (userCoins >= UnlockConfig.threshold())
            "unlock_not_auto"
        else
            "unlock_not_coin"
        //打点：弹窗弹出事件
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.POPUP_SHOW, Pair(AnalyticsParam.SHOW, action))
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.UNLOCK_POPUP_SHOW, Pair(AnalyticsParam.SHOW, "unlock_popup"))
        // prefs is created on demand because the write below needs it.
        if (UserPrefs.prefs == null) {
            UserPrefs.prefs = UserPrefs.createPrefs()
        }
        StringFormatHelper.putBoolean(UserPrefs.prefs, "sp_user_has_show_unlock_pop", true)
        // show throws IllegalStateException once the manager has saved its state; the exception is
        // dropped, and the analytics and shown flag above stay recorded.
        try {
            this.show(manager, "UnlockVideoDialog")
        } catch (e: IllegalStateException) {
        }
    }

}

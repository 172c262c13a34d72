/*
 * Supplies ViewPager2 pages from a list whose element types depend on which constructor built the
 * adapter. In mode 2, ShortPlayInfo entries become a YouTube player or a video fragment with
 * arguments, and NativeAd entries become ad fragments. In the other modes the list already holds
 * the fragments to show, and the page count is always the list size.
 */
package app.api

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ellatia.NativeAdFragment
import app.ellatia.ShortPlayVideoFragment
import app.ellatia.YoutubePlayerFragment
import app.prefs.UserPrefs
import app.unlock.EpisodeListFragment
import com.tv.reelrocket.data.model.NativeAd
import com.tv.reelrocket.data.model.ShortPlayInfo
import java.util.ArrayList

class ShortPlayPagerAdapter : FragmentStateAdapter {

    /**
     * Set only by the chosen constructor: 0 for the activity one, 3 for the fragment one, 1 for
     * activity plus Int, 2 for FragmentManager plus Lifecycle. It decides how createFragment reads
     * items.
     */
    private val pageType: Int

    constructor(
        items: ArrayList<Any?>,
        activity: FragmentActivity
    ) : super(activity) {
        pageType = 0
        this.items = items
    }

    constructor(
        items: ArrayList<Any?>,
        fragment: Fragment
    ) : super(fragment) {
        pageType = 3
        this.items = items
    }

    constructor(
        items: ArrayList<Any?>,
        activity: FragmentActivity,
        isFullscreen: Int
    ) : super(activity) {
        pageType = 1
        this.items = items
    }

    constructor(
        items: ArrayList<Any?>,
        fm: FragmentManager,
        lifecycle: Lifecycle
    ) : super(fm, lifecycle) {
        pageType = 2
        this.items = items
    }

    /**
     * Refers to the list passed to the constructor, and its size is read on each getItemCount
     * call.
     */
    val items: List<Any?>

    override fun getItemCount(): Int {
        return when (pageType) {
            0 -> items.size
            1 -> items.size
            2 -> items.size
            else -> items.size
        }
    }

    /**
     * Modes 0 and 1 expect Fragments, and mode 3 expects EpisodeListFragment. Mode 2 builds
     * fragments from the data, and an element of the wrong type throws ClassCastException.
     */
    override fun createFragment(position: Int): Fragment {
        return when (pageType) {
            0 -> items[position] as Fragment
            1 -> items[position] as Fragment
            2 ->
                if (position == (0)) {
                    val shortPlayInfo = items[position] as ShortPlayInfo
                    // sdkType 3 gets a YoutubePlayerFragment with only the video URL, or an empty
                    // string when videoUrl is null.
                    if (shortPlayInfo.sdkType == (3)) {
                        YoutubePlayerFragment().apply {
                            arguments = Bundle().apply {
                                putString(
                                    "videoUrl",
                                    shortPlayInfo.videoUrl ?: ""
                                )
                            }
                        }
                    } else {
                        // Creates the shared preferences on first use before reading them.
                        if (UserPrefs.prefs == null) {
                            UserPrefs.prefs = UserPrefs.createPrefs()
                        }
                        val hasShowFingerGuide =
                            UserPrefs.prefs!!.getBoolean("sp_user_show_watch_full_ep_guide", false)
                        ShortPlayVideoFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("shortPlayData", items[position] as ShortPlayInfo)
                                putBoolean("hasShowFingerGuide", hasShowFingerGuide)
                            }
                        }
                    }
                } else {
                    // From position 1 on, a NativeAd entry becomes a NativeAdFragment with no
                    // arguments.
                    if (items[position] is NativeAd) {
                        NativeAdFragment()
                    } else {
                        val shortPlayInfo = items[position] as ShortPlayInfo
                        if (shortPlayInfo.sdkType == (3)) {
                            YoutubePlayerFragment().apply {
                                arguments =
                                    Bundle().apply { putString("videoUrl", shortPlayInfo.videoUrl ?: "") }
                            }
                        } else {
                            ShortPlayVideoFragment().apply {
                                arguments =
                                    Bundle().apply { putParcelable("shortPlayData", items[position] as ShortPlayInfo); putBoolean("hasShowFingerGuide", true) }
                            }
                        }
                    }
                }
            else -> items[position] as EpisodeListFragment
        }
    }
}

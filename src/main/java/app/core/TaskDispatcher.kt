package app.core

import app.unlock.EpisodeListDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Multiplexed class executing different operations based on task type. Selector 16 labels the
 * episode chooser's tabs; the other selectors (camera, remote config and event-store work of the
 * libraries merged into this class) wait in src/pending/java/app/core/TaskDispatcher.kt.
 */
class TaskDispatcher(val selector: Int, val first: Any?, val second: Any?) :
  TabLayoutMediator.TabConfigurationStrategy {

  /**
   * Tabs hold 25 episodes each, and only the last tab uses the total. For a total of 53 with three
   * tabs, they read "1-25", "26-50" and "51-53", since 2*25 + 53%25 = 53. For a total of 50 the
   * last tab reads "26-50". This throws if shortPlayInfo is null on the last tab.
   */
  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    val pageSize = 25
    val listFragments = first as List<*>
    val dialog = second as EpisodeListDialog
    if (position == listFragments.size - 1) {
      tab.text =
        "${position * pageSize + 1}-${
          if (dialog.shortPlayInfo!!.total % pageSize == 0) {
            (position + 1) * pageSize
          } else {
            position * pageSize + dialog.shortPlayInfo!!.total % pageSize
          }
        }"
    } else {
      tab.text = "${position * pageSize + 1}-${(position + 1) * pageSize}"
    }
  }
}

/*
 * Holds the Me tab's LiveData and fills it from the network. Construction fetches the profile,
 * while coins and the feedback flag load only when loadPoint and checkFeedback are called. Each
 * request runs in its own scopeNetLife block and writes its LiveData when it completes.
 */
package app.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.UserPrefs
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.data.model.PageListBean
import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.UserBean

/** The Me tab's data: the user's coins, profile, and whether a feedback thread has an unread reply. */
class MeViewModel : ViewModel() {
    val point = MutableLiveData<PointBean>()
    val userInfo = MutableLiveData<UserBean>()
    val fb = MutableLiveData<Boolean>()

    init {
        refresh()
    }

    /** Coins of the signed-in account; also kept in the prefs the unlock screens read. */
    fun loadPoint() {
        scopeNetLife {
            val bean = Get<PointBean>("ellatia/user/point").await()
            // Coins are saved to prefs before the LiveData is updated, so the prefs hold the same
            // value observers then receive.
            UserPrefs.setUserCoins(bean.point)
            point.value = bean
        }
    }

    /** The signed-in account's profile (nickname, avatar, id). */
    fun refresh() {
        scopeNetLife {
            userInfo.value = Get<UserBean>("user/info").await()
        }
    }

    /** The dot shows while any of the user's feedback threads is unread (readStatus 0). */
    fun checkFeedback() {
        scopeNetLife {
            val page = Get<PageListBean<FeedBackBean>>("feedback/list") {
                // Only the first page is fetched, so the flag reflects threads on that page.
                param("page", 1)
            }.await()
            // An empty list gives false, which hides the dot.
            fb.value = page.list.any { it.readStatus == 0 }
        }
    }
}

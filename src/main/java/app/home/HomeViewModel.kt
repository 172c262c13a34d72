/*
 * Holds the Home tab's LiveData and the sign-list loader; loaders running on background threads
 * write through HomeLiveData, so plain assignments still reach observers on the main thread.
 */
package app.home

import android.content.Context
import android.os.Looper
import app.api.RewardInfoCoroutine
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.ScenesBean
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.SignBean
import com.tv.reelrocket.data.model.UserBean
import kotlinx.coroutines.CoroutineScope

/** The home loaders (homeReq, refreshRecord) take the view model as their repository. */
typealias HomeRepository = HomeViewModel

/**
 * LiveData the loaders fill from IO threads: `value =` off the main thread posts, and [post] is
 * postValue.
 */
class HomeLiveData<T> : MutableLiveData<T>() {
    override fun setValue(value: T?) {
        // On the main thread the value is set at once; elsewhere it is posted, so observers get it
        // on a later main-loop pass and a read right after may still return the old value.
        if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else postValue(value)
    }

    fun post(value: T?) = postValue(value)
}

/**
 * State of the Home tab, and of the tabs that share it: the Shorts tab (recommend list as its
 * pages, errorEvent) and the main screen (points, user info).
 */
class HomeViewModel : BaseViewModel() {
    val pointInfo = HomeLiveData<PointBean>()
    val userInfo = HomeLiveData<UserBean>()
    val recommendList = HomeLiveData<List<ShortPlayInfo>>()
    val randomItem = HomeLiveData<ShortPlayInfo>()

    /** Sections of the home list (banner, record, categories) as homeReq builds them. */
    val items = ArrayList<Any?>()
    val itemsData = HomeLiveData<List<Any?>>()
    val homeList get() = itemsData
    /** The record row (position 2) was replaced. */
    val recordData = HomeLiveData<String>()

    val lastPlayed = HomeLiveData<ShortPlayInfo?>()
    val floatPlayVisible = HomeLiveData<Boolean>()
    var floatPlayImageTag: Any? = null
    val rewardInfo = HomeLiveData<ScenesBean?>()
    val signList = HomeLiveData<List<SignBean>>()
    val getHome = HomeLiveData<Boolean>()
    /** Posted false when a home load ends. */
    val refresh = HomeLiveData<Boolean>()

    /** Shorts tab: its pages are the recommend list; true when loading it failed. */
    val pageList get() = recommendList
    val errorEvent = HomeLiveData<Boolean>()

    /** The home gift: reward/info, the "gift_icon" reward ad, reward/get. */
    fun handleClick(context: Context) = scopeNetLife { giftRewardDialogTask(context, this@HomeViewModel) }

    /** Gift info for the gift buttons, and the 7-day sign list with today's row marked (state 1). */
    suspend fun CoroutineScope.loadRewardAndSign() {
        // RewardInfoCoroutine runs first, then the two sign requests one after the other; a throw
        // in any of them ends the call with signList unchanged.
        RewardInfoCoroutine(this@HomeViewModel)
        val list = Get<List<SignBean>>("sign/rule").await()
        val info = Get<SignBean>("sign/info").await()
        list.forEachIndexed { idx, bean ->
            bean.day = idx + 1
            bean.state = when {
                bean.day < info.signDay -> SignBean.SIGNED
                bean.day == info.signDay -> if (info.signType == 1) SignBean.SIGNED else SignBean.NEED_SIGN
                else -> SignBean.AFTER_SIGN
            }
        }
        // post always defers delivery, even on the main thread.
        signList.post(list)
    }
}

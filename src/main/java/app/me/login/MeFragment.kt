/*
 * Shows the signed-in user's profile, coins and feedback state on the me screen. bindView finds
 * each required child of the SwipeRefreshLayout root and builds MeBinding. loadData asks the
 * shared MeViewModel for points and sets the sign-in button's visibility from UserPrefs.
 * observeData writes the ViewModel's LiveData into the views, and setListeners wires taps to
 * MeTabClickListener. Login and coin events that arrive until ON_DESTROY make the ViewModel
 * reload, and the observers then update the views.
 */
package app.me.login

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.MeViewModel
import app.binding.MeBinding
import app.prefs.UserPrefs
import app.view.attach.ImageRequestBuilder
import app.me.login.ChildViews as c_2
import com.tv.reelrocket.R
import base.BaseFragment
import imageloading.ImageLoaders
import kotlinx.coroutines.launch
import com.drake.channel.ChannelScope

/**
 * me
 */
class MeFragment : BaseFragment<MeBinding>(R.layout.fragment_me) {

    /**
     * Scoped to the host activity, so every fragment of that activity that uses activityViewModels
     * gets this same MeViewModel and its data.
     */
    private val viewModel by activityViewModels<MeViewModel>()

    override fun onPreload() {}

    override fun bindView(view: View): MeBinding {
        // Look up every view of the layout; the first missing one is reported by its id
        var id = R.id.btnFeedBack
        val btnFeedBack = c_2.k<RelativeLayout>(id, view)
        if (btnFeedBack != null) {
            id = R.id.btnLanguage
            val btnLanguage = c_2.k<RelativeLayout>(id, view)
            if (btnLanguage != null) {
                id = R.id.btnMyReels
                val btnMyReels = c_2.k<RelativeLayout>(id, view)
                if (btnMyReels != null) {
                    id = R.id.btnSettings
                    val btnSettings = c_2.k<RelativeLayout>(id, view)
                    if (btnSettings != null) {
                        id = R.id.btnSignIn
                        val btnSignIn = c_2.k<TextView>(id, view)
                        if (btnSignIn != null) {
                            id = R.id.feedbackDot
                            val feedbackDot = c_2.k<View>(id, view)
                            if (feedbackDot != null) {
                                id = R.id.ivAvatar
                                val ivAvatar = c_2.k<ImageView>(id, view)
                                if (ivAvatar != null) {
                                    id = R.id.ivCoins
                                    // ivCoins, tvCoins1 and tvFeedback are only checked for
                                    // presence and are not kept in MeBinding.
                                    if (c_2.k<ImageView>(id, view) != null) {
                                        // The root itself must be a SwipeRefreshLayout; any other
                                        // root throws ClassCastException here instead of the
                                        // missing-view error below.
                                        val swipeRefresh = view as SwipeRefreshLayout
                                        id = R.id.tvCoins
                                        val tvCoins = c_2.k<TextView>(id, view)
                                        if (tvCoins != null) {
                                            id = R.id.tvCoins1
                                            if (c_2.k<TextView>(id, view) != null) {
                                                id = R.id.tvFeedback
                                                if (c_2.k<TextView>(id, view) != null) {
                                                    id = R.id.tvName
                                                    val tvName = c_2.k<TextView>(id, view)
                                                    if (tvName != null) {
                                                        id = R.id.tvUserId
                                                        val tvUserId = c_2.k<TextView>(id, view)
                                                        if (tvUserId != null) {
                                                            id = R.id.viewCoinsBg
                                                            val viewCoinsBg = c_2.k<View>(id, view)
                                                            if (viewCoinsBg != null) {
                                                                // The root view is passed in two argument positions;
                                                                // setListeners reaches it as binding.swipeRefresh.
                                                                return MeBinding(swipeRefresh, btnFeedBack, btnLanguage,
                                                                    btnMyReels, btnSettings, btnSignIn, feedbackDot,
                                                                    ivAvatar, swipeRefresh, tvCoins, tvName, tvUserId,
                                                                    viewCoinsBg)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id looked up, which is the one that came back null; for example,
        // a missing tvName leaves id equal to R.id.tvName, and its resource name goes into the
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {

        viewModel.loadPoint()

        // The preferences are opened lazily, the first time this screen needs them.
        if (UserPrefs.prefs == null) {
            UserPrefs.prefs = UserPrefs.openPrefs()
        }
        // A missing sp_is_login key counts as signed out, so the sign-in button is shown.
        binding.btnSignIn.visibility = if (!UserPrefs.prefs!!.getBoolean("sp_is_login", false)) View.VISIBLE else View.GONE

        // The collector runs until the fragment reaches ON_DESTROY, when ChannelScope cancels it.
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch {
            collectLoginEvents(arrayOf()) { _ ->
                binding.btnSignIn.visibility = View.GONE
                // The account changed: its profile and coins are loaded again.
                viewModel.refresh()
                viewModel.loadPoint()
            }
        }

    }

    override fun setListeners() {
        // The numbers pick the action inside MeTabClickListener; the feedback row uses 5.
        binding.btnSignIn.setOnClickListener(MeTabClickListener(this,0))
        binding.viewCoinsBg.setOnClickListener(MeTabClickListener(this,1))
        binding.btnLanguage.setOnClickListener(MeTabClickListener(this,2))
        binding.btnMyReels.setOnClickListener(MeTabClickListener(this,3))
        binding.btnSettings.setOnClickListener(MeTabClickListener(this,4))
        binding.btnFeedBack.setOnClickListener(MeTabClickListener(this,5))

        // 下拉刷新
        binding.swipeRefresh.setOnRefreshListener{
            // A pull repeats loadData, which reloads the points and recomputes the sign-in
            // visibility.
            loadData()
            // Cleared right after loadData returns, so the spinner does not wait for the reloaded
            // data.
            binding.swipeRefresh.isRefreshing = false
        }

    }

    override fun observeData() {

        // 观察积分
        viewModel.point.observe(this) { point ->
            binding.tvCoins.text = point.point.toString()
        }

        // 观察用户信息
        viewModel.userInfo.observe(this) { userInfo ->
            binding.tvName.text = userInfo.nickname
            // With an empty avatar nothing is requested, so the view keeps whatever image it
            // already shows.
            if (userInfo.avatar.isNotEmpty()) {
                val ivAvatar = binding.ivAvatar
                val avatar = userInfo.avatar
                val imageLoader = ImageLoaders.of(ivAvatar.context)
                val request = ImageRequestBuilder(ivAvatar.context)
                request.data = avatar
                request.target(ivAvatar)
                imageLoader.enqueue(request.build())
            }
            // For id 42 this shows "ID : 42".
            binding.tvUserId.text = "ID : ${userInfo.id}"
        }
        // 观察意见反馈是否有未读消息
        viewModel.fb.observe(this) {
            // A true value from fb shows the unread dot, and false hides it.
            binding.feedbackDot.isVisible = it
        }

        // An empty tag array makes collectCoinsEvents pass every UpdateCoinsEvent whatever its
        // tag, and each one reloads the points.
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch {
            // 监听积分更新的事件
            collectCoinsEvents(arrayOf()) { _, _ ->
                // 更新积分
                viewModel.loadPoint()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the feedback dot updates after returning from another
        // screen.
        viewModel.checkFeedback()
    }

}

// Parts of src/main/java/app/home/EventDispatchLambda.kt for other versions of their screens, moved out
// unchanged: kind 1 (MeFragment's LoginSuccessEvent: it reads MeFragment's private view model, of another type,
// and FragmentMeBinding / app.common.PrefsHelper, which do not exist) and the else kind (VideoJOWODetailActivity's
// UnlockTipsEvent: its members are private, and the activity receives the event itself). Nothing builds kind 1 or else; kind 2
// (FeedbackSubmitListActivity's RefreshFeedBackEvent) is in the build.
package app.home

import android.view.View
import app.api.UserInfoSaver
import app.common.PrefsHelper
import app.databinding.FragmentMeBinding
import app.me.login.MeFragment
import app.prefs.UserPrefs
import com.tv.reelrocket.data.model.LoginSuccessEvent
import com.tv.reelrocket.data.model.UnlockTipsEvent
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity

        when (arity) {
            1 -> {
                val bean = p2 as LoginSuccessEvent
                val fragment = receiver as MeFragment
                // Prefs are created here if absent, so the login flag can always be written.
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.create()
                }
                PrefsHelper.put(UserPrefs.prefs, "sp_user_has_login", true)
                fragment.viewModel.refresh()
                val viewModel = fragment.viewModel
                viewModel.scopeNetLife(block = UserInfoSaver(viewModel))
                (fragment.viewBinding!! as FragmentMeBinding).btnSignIn.visibility = View.GONE
            }
            else -> {
                val bean = p2 as UnlockTipsEvent
                val activity = receiver as VideoJOWODetailActivity
                // Nothing loads when shortPlayInfo is null. Otherwise it passes freeEpisodes + 1,
                // e.g. 4 when 3 episodes are free.
                activity.shortPlayInfo?.let { info ->
                    activity.viewModel.loadEpisodes(activity, 1, info.freeEpisodes + 1, info.id, 1)
                }
            }
        }

// Part of src/main/java/app/home/EventDispatchLambda.kt for another version of its screen, moved out
// unchanged: kind 1 (MeFragment's LoginSuccessEvent: it reads MeFragment's private view model, of another type,
// and FragmentMeBinding / app.common.PrefsHelper, which do not exist). Nothing builds kind 1; kinds 0, 2, 3 and
// else (VideoJOWODetailActivity's UnlockTipsEvent) are in the build.
package app.home

import android.view.View
import app.api.UserInfoSaver
import app.common.PrefsHelper
import app.databinding.FragmentMeBinding
import app.me.login.MeFragment
import app.prefs.UserPrefs
import com.tv.reelrocket.data.model.LoginSuccessEvent

        /**
         * Handles a LoginSuccessEvent for MeFragment (kind 1). It marks the user as logged in in
         * UserPrefs, refreshes the fragment's view model, starts a UserInfoSaver block in that
         * view model's network scope, and hides the sign-in button.
         */
        when (arity) {
            1 -> {
                // p2 and receiver are cast without a check, so any other event or receiver type
                // throws ClassCastException before any prefs are written.
                val bean = p2 as LoginSuccessEvent
                val fragment = receiver as MeFragment
                // Prefs are created here if absent, so the login flag can always be written.
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.create()
                }
                PrefsHelper.put(UserPrefs.prefs, "sp_user_has_login", true)
                fragment.viewModel.refresh()
                val viewModel = fragment.viewModel
                // The saver is built around the same view model that was just refreshed.
                viewModel.scopeNetLife(block = UserInfoSaver(viewModel))
                (fragment.viewBinding!! as FragmentMeBinding).btnSignIn.visibility = View.GONE
            }
        }

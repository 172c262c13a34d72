/*
 * Covers Google login from a guest session. logInWithGoogle makes the whole round trip inside
 * Robolectric. The tap starts SignInHubActivity for a result, and that activity is created so that
 * it sets its own result. The result is then fed back to LoginActivity, which calls
 * tripartite/login and finishes. The test checks that linking keeps the guest's account and that a
 * later guest on the same device is moved into it.
 */
package com.tv.reelrocket.ui.me

import app.me.login.MeServer
import app.prefs.TokenPrefs
import app.prefs.UserPrefs
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.Screens

/** Google login (the sign-in stand-in) then tripartite/login against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = MeServer.start()
        @JvmStatic @AfterClass fun stop() = MeServer.stop()
    }

    @Before fun guest() = MeServer.signInAsGuest()

    /** Taps "Log in with Google", lets the sign-in screen answer, and waits for the login screen to close. */
    private fun logInWithGoogle() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.bottomDivider.performClick()
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, request.intent.component!!.className)
        // The hub is only created, and the result read from its shadow is whatever it set while
        // being created.
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, request.intent).create().get()
        shadowOf(login).receiveResult(request.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        // LoginActivity finishes only after the server login has answered, so this wait also
        // covers the network call.
        assertTrue(Screens.waitFor { login.isFinishing })
    }

    @Test
    fun theGoogleAccountKeepsTheGuestAndLaterGuestsSignIntoIt() {
        val guest = MeServer.userId()
        val guestToken = TokenPrefs.getToken()
        logInWithGoogle()
        // A new token shows that the server issued a new session, and the unchanged userId shows
        // that the guest became the Google account instead of being replaced.
        assertNotEquals(guestToken, TokenPrefs.getToken())
        assertEquals(guest, MeServer.userId())
        assertTrue(UserPrefs.prefs.getBoolean("sp_is_login", false))

        // Another guest on this device logging in with the same Google account changes to that account.
        MeServer.signInAsGuest()
        // The second guest has a different id, so the next login must move it back to the first
        // account.
        assertNotEquals(guest, MeServer.userId())
        logInWithGoogle()
        // The same Google account maps to the first guest's id, whichever guest starts the login.
        assertEquals(guest, MeServer.userId())
    }
}

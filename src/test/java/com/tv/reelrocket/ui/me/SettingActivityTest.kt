/*
 * Tests the settings screen against MeServer, with a new guest each time. open() builds
 * SettingActivity and runs it up to resumed. started reads the activities the Application was
 * asked to launch, so a test can follow a click to the next screen. The tests cover the
 * auto-unlock switch kept in UserPrefs, the two policy rows that open WebViewActivity, and logout.
 * Logout confirms in a dialog, replaces the account with a new guest and returns to MainActivity.
 */
package com.tv.reelrocket.ui.me

import android.view.View
import app.me.login.MeServer
import app.prefs.UserPrefs
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import run.Screens

/** The settings screen: auto-unlock switch, policy pages and logout against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = MeServer.start()
        @JvmStatic @AfterClass fun stop() = MeServer.stop()
    }

    @Before fun guest() = MeServer.signInAsGuest()

    /**
     * A getter, so it always shadows the current test's Application.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun theSwitchTurnsAutoUnlockOffAndOn() {
        // Set before the screen opens, so the switch must start selected.
        UserPrefs.setAutoUnlockShortPlay(true)
        val settings = open()
        assertEquals("Version 1.0.0", settings.binding.tvVersion.text.toString())
        assertTrue(settings.binding.ivAuto.isSelected)
        // Each click flips both the stored preference and the icon's selected state.
        settings.binding.ivAuto.performClick()
        assertFalse(UserPrefs.isAutoUnlockShortPlay())
        assertFalse(settings.binding.ivAuto.isSelected)
        settings.binding.ivAuto.performClick()
        assertTrue(UserPrefs.isAutoUnlockShortPlay())
    }

    @Test
    fun termsAndPrivacyOpenInTheWebPage() {
        val settings = open()
        // The rows are checked in turn. nextStartedActivity removes the intent it returns, so each
        // pass of the loop reads the one intent its click started.
        for ((row, title) in listOf(settings.binding.btnTermsOfService to "Terms of Service", settings.binding.btnPrivacyPolicy to "Privacy Policy")) {
            row.performClick()
            val intent = started.nextStartedActivity
            val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
            assertEquals(title, page.binding.text.text.toString())
            // The page must load exactly the url extra it was given.
            assertEquals(intent.getStringExtra("url"), shadowOf(page.binding.web).lastLoadedUrl)
        }
    }

    @Test
    fun logoutSignsInANewGuestAndReturnsToTheMainScreen() {
        // commit writes the flag at once, so it is in place before the screen reads it and shows
        // the sign-out row.
        UserPrefs.prefs.edit().putBoolean("sp_is_login", true).commit()
        val account = MeServer.userId()
        val settings = open()
        assertEquals(View.VISIBLE, settings.binding.btnSignOut.visibility)
        settings.binding.btnSignOut.performClick()
        // Logout runs only after the agree button in the confirmation dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAgree)!!.performClick()
        assertTrue(Screens.waitFor { settings.isFinishing })
        // A different userId afterwards shows that logout signed in a new guest, not only cleared
        // local state.
        assertNotEquals(account, MeServer.userId())
        assertFalse(UserPrefs.prefs.getBoolean("sp_is_login", true))
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }
}

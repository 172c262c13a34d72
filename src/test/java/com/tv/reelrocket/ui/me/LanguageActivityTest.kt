/*
 * Checks the language picker. It lists six language codes with the stored one selected. Tapping a
 * row stores the new code and switches the app's string resources at once, then starts
 * MainActivity again after a delay. The @After step resets both the app locale and the stored
 * code, so later tests see English strings.
 */
package com.tv.reelrocket.ui.me

import app.me.login.MeServer
import app.me.login.row
import app.prefs.TokenPrefs
import com.drake.brv.utils.models
import com.hjq.language.MultiLanguages
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.LanguageBean
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import run.Screens
import java.util.Locale

/** Choosing a language on the language screen. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = MeServer.start()
        @JvmStatic @AfterClass fun stop() = MeServer.stop()
    }

    /**
     * A getter, so it always returns the Application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun backToEnglish() {
        MultiLanguages.setAppLanguage(app, Locale.ENGLISH)
        // An empty stored code leaves the next test without a chosen language.
        TokenPrefs.setLanguage("")
    }

    @Test
    fun aChoiceIsStoredChangesTheAppsStringsAndRestartsTheMainScreen() {
        // Stored before the screen opens so that "en" is the row marked as selected.
        TokenPrefs.setLanguage("en")
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val rows = screen.binding.recyclerView
        assertEquals(listOf("zh_hans", "zh_hant", "en", "in", "th", "vi"), rows.models!!.map { (it as LanguageBean).code })
        assertEquals("en", (rows.models!!.single { (it as LanguageBean).isSelect } as LanguageBean).code)
        assertEquals("Me", app.getString(R.string.me))

        // Row 0 is "zh_hans", as the asserted order shows.
        rows.row(0).performClick()
        assertEquals("zh_hans", TokenPrefs.getLanguage())
        // R.string.me now resolves to the simplified Chinese text, which shows the switch reaches
        // the Application's resources without a restart.
        assertEquals("我的", app.getString(R.string.me))
        // Advances 1600 ms so the delayed start of the main screen has run before the started
        // activity is read.
        Screens.idle(1600)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}

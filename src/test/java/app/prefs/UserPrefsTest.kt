/*
 * Checks two UserPrefs accessors: auto-unlock reads true when it was never set and false after it
 * is set to false, and a saved coin count reads back unchanged.
 */
package app.prefs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPrefsTest {

    @Test
    fun autoUnlockDefaultsOnAndStoresTheSwitch() {
        assertTrue(UserPrefs.isAutoUnlockShortPlay())
        UserPrefs.setAutoUnlockShortPlay(false)
        assertFalse(UserPrefs.isAutoUnlockShortPlay())
    }

    @Test
    fun coinsReadBackWhatWasSaved() {
        UserPrefs.setUserCoins(120)
        assertEquals(120, UserPrefs.getUserCoins())
    }
}

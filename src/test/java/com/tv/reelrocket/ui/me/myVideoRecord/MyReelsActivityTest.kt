/*
 * Checks MyReelsActivity's two tabs. The test first puts one collected drama and one watched
 * episode of another drama on the server, then reads both lists back. Each tab hosts a
 * ReelsFragment, and the fragments are sorted by their reelsType argument to match the tab order.
 * On each page, the single row must show the drama's title and episode counter, and tapping it
 * must open the drama.
 */
package com.tv.reelrocket.ui.me.myVideoRecord

import android.widget.TextView
import app.me.login.MeServer
import app.me.login.row
import com.drake.brv.utils.models
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ShortPlayInfo
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reels.ReelsFragment
import run.Screens

/** My reels: the collected dramas and the watch history, two columns, a tap opens the drama. */
@RunWith(RobolectricTestRunner::class)
class MyReelsActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = MeServer.start()
        @JvmStatic @AfterClass fun stop() = MeServer.stop()
    }

    @Before fun guest() = MeServer.signInAsGuest()

    @Test
    fun listsWhatWasCollectedAndWatchedAndOpensIt() {
        // Drama 101002 is collected and episode 2 of drama 201001 is recorded as watched, so each
        // list holds exactly one entry.
        MeServer.data("ellatia/collect/v1", "ellatiaId" to 101002, "status" to 0, "sdkType" to 0)
        MeServer.data("ellatia/watch/v1", "ellatiaId" to 201001, "whichEpisode" to 2, "sdkType" to 1)
        val collected = MeServer.data("ellatia/collect/list").asJsonArray.single().asJsonObject
        val watched = MeServer.data("ellatia/watch/history").asJsonArray.single().asJsonObject

        val screen = Robolectric.buildActivity(MyReelsActivity::class.java).setup().get()
        assertEquals(listOf("My list", "History"), (0..1).map { screen.binding.tabLayout.getTabAt(it)!!.text.toString() })
        val pages = screen.supportFragmentManager.fragments.filterIsInstance<ReelsFragment>()
            .sortedBy { it.requireArguments().getInt("reelsType") }
        // Both pages load on their own, so the test waits until each shows its one item.
        assertTrue(Screens.waitFor { pages.all { it.binding.recycler.models?.size == 1 } })

        // The episode field differs by list: collected entries use "current" and history entries
        // use "witchEpisodes", as the server names it.
        for ((page, drama, ep) in listOf(Triple(pages[0], collected, "current"), Triple(pages[1], watched, "witchEpisodes"))) {
            assertEquals(drama["ellatiaId"].asLong, (page.binding.recycler.models!!.single() as ShortPlayInfo).ellatiaId)
            val row = page.binding.recycler.row(0)
            assertEquals(drama["title"].asString, row.findViewById<TextView>(R.id.tvName)!!.text.toString())
            // For example, episode 2 of 20 must read "EP 2/20".
            assertEquals("EP ${drama[ep].asInt}/${drama["total"].asInt}", row.findViewById<TextView>(R.id.tvVideoNumber)!!.text.toString())
            row.performClick()
            val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // A missing extra would read as the default 0 and fail the comparison.
            assertEquals(drama["ellatiaId"].asLong, opened.getLongExtra("SHORT_PLAY_ID", 0))
        }
    }
}

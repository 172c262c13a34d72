/*
 * Tests SearchActivity against MeServer. With an empty box the list shows a "Trending searches"
 * title row followed by the server's type-2 recommendations. trending checks that exact state, and
 * the test comes back to it after the box is emptied by typing and by the clear icon. A matching
 * keyword shows a "Results" header with the found dramas and the keyword colored in the title. A
 * keyword with no match shows an empty row above the recommendations.
 */
package com.tv.reelrocket.ui.search

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.me.login.MeServer
import app.me.login.row
import com.drake.brv.utils.models
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.EmptyVideoBean
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.VideoTitleBean
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import run.Screens

/** Search: recommendations, results of a typed keyword, the empty state, clearing, opening a drama. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = MeServer.start()
        @JvmStatic @AfterClass fun stop() = MeServer.stop()
    }

    @Before fun guest() = MeServer.signInAsGuest()

    @Test
    fun aTitleIsFoundHighlightedAndOpensWhileNonsenseShowsTheEmptyState() {
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val list = screen.binding.recycler
        // The recommendation count is read from the server, so list sizes can be checked as one
        // title row plus one row per recommendation.
        val recommended = MeServer.data("ellatia/recommend/v1", "recommendType" to 2).asJsonArray.size()
        assertTrue(recommended > 0)
        // Kept as a lambda so it can check the trending state again after the box is emptied and
        // after it is cleared.
        val trending = { list.models?.firstOrNull() == VideoTitleBean("Trending searches") && list.models!!.size == 1 + recommended }
        assertTrue(Screens.waitFor(done = trending))

        screen.binding.editText.setText("Wolf")
        assertTrue(Screens.waitFor { list.models?.firstOrNull() == VideoTitleBean("Results") })
        // drop(1) skips the "Results" header row.
        val found = list.models!!.drop(1).map { it as ShortPlayInfo }
        assertEquals(listOf(101003L), found.map { it.ellatiaId })
        val name = list.row(1).findViewById<TextView>(R.id.tvVideoName)!!.text as Spanned
        // Exactly one colored span must mark the keyword inside the title.
        val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        assertEquals("Wolf", name.subSequence(name.getSpanStart(span), name.getSpanEnd(span)).toString())
        list.row(1).performClick()
        assertEquals(101003L, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getLongExtra("SHORT_PLAY_ID", 0))

        // typed then deleted key by key: the late answers of "C", "CE", "CEO" must not land on the emptied box
        listOf("C", "CE", "CEO", "CE", "C", "").forEach { screen.binding.editText.setText(it) }
        // This wait is expected to time out: no "Results" list may appear within 3 s once the box
        // is empty.
        assertFalse(Screens.waitFor(3_000) { list.models?.firstOrNull() == VideoTitleBean("Results") })
        assertTrue("the emptied box shows the trending searches, no empty-result row", trending())

        screen.binding.editText.setText("no such drama")
        // No match shows an EmptyVideoBean row, still followed by every recommendation.
        assertTrue(Screens.waitFor { list.models?.firstOrNull() is EmptyVideoBean && list.models!!.size == 1 + recommended })

        // The clear icon must both empty the box and bring back the trending state.
        screen.binding.ivClear.performClick()
        assertTrue(Screens.waitFor(done = trending))
        assertEquals("", screen.binding.editText.text.toString())
    }
}

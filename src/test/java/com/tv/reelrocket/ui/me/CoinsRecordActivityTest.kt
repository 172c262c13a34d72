/*
 * Checks that the coin history screen shows exactly the records the test server returns. Each test
 * starts as a new guest and adds one spending record by unlocking a paid episode. It then reads
 * the server's record list, opens CoinsRecordActivity and compares each row's amount, description
 * and time with the record at the same position.
 */
package com.tv.reelrocket.ui.me

import android.widget.TextView
import app.me.login.MeServer
import app.me.login.row
import com.drake.brv.utils.models
import com.tv.reelrocket.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import run.Screens
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The coin history lists what the server recorded. */
@RunWith(RobolectricTestRunner::class)
class CoinsRecordActivityTest {
    companion object {
        /**
         * The server is started once for the class and stopped after it, so every test in the
         * class shares it.
         */
        @JvmStatic @BeforeClass fun start() = MeServer.start()
        @JvmStatic @AfterClass fun stop() = MeServer.stop()
    }

    /**
     * A new guest before each test gives a known history: the sign-up credit plus whatever the
     * test adds.
     */
    @Before fun guest() = MeServer.signInAsGuest()

    @Test
    fun rowsShowIncomeAsPlusNAndSpendingAsNWithTheirTimes() {
        // A new guest's 100 coins, then an episode unlocked with coins.
        val drama = MeServer.data("ellatia/info/v2", "ellatiaId" to 101001).asJsonObject
        // freeEpisodes + 1 is the first paid episode (with 3 free it is episode 4), so the unlock
        // costs coins and adds a negative record.
        MeServer.data("ellatia/check/and/unlock/v3", "ellatiaId" to 101001, "whichEpisode" to drama["freeEpisodes"].asInt + 1)
        val records = MeServer.data("ellatia/user/point/record").asJsonObject["list"].asJsonArray.map { it.asJsonObject }

        val screen = Robolectric.buildActivity(CoinsRecordActivity::class.java).setup().get()
        val list = screen.binding.recyclerView
        // Waits until both records are bound (the sign-up credit and the unlock), because
        // asserting earlier would read an empty or partial list.
        assertTrue(Screens.waitFor { list.models?.size == 2 })
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        records.forEachIndexed { i, record ->
            val row = list.row(i)
            val value = record["changeValue"].asInt
            // Positive changes get an explicit plus sign and negative ones keep their own minus,
            // so 100 is shown as "+100" and -20 as "-20".
            assertEquals(if (value > 0) "+$value" else "$value", row.findViewById<TextView>(R.id.tvCoins)!!.text.toString())
            assertEquals(record["description"].asString, row.findViewById<TextView>(R.id.tvName)!!.text.toString())
            // createTime comes as epoch milliseconds inside a string, so it is parsed to a Long
            // and formatted to the minute before comparing.
            assertEquals(time.format(Date(record["createTime"].asString.toLong())), row.findViewById<TextView>(R.id.tvTime)!!.text.toString())
        }
        // The first record must be the negative unlock, which fixes the order the rows are checked
        // in.
        assertTrue(records[0]["changeValue"].asInt < 0)
    }
}

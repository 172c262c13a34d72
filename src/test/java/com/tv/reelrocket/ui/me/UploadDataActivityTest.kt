/*
 * Runs UploadDataActivity end to end against StubServer. The server starts before the app so the
 * app can read its address. The test signs in a guest, waits for PSSDK to start and taps btn2. It
 * then checks that the written en.json and the first posted body hold the same list, by count and
 * by first title.
 */
package com.tv.reelrocket.ui.me

import android.widget.Button
import com.bytedance.sdk.shortplay.api.PSSDK
import com.tv.reelrocket.R
import com.tv.reelrocket.awaitMain
import com.tv.reelrocket.signInGuest
import org.json.JSONArray
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import java.io.File

/** Job 27: the upload tool saves the SDK's feed list for a language to files/<lang>.json, then posts it. */
@RunWith(RobolectricTestRunner::class)
class UploadDataActivityTest {
    // Started before the app, which reads the server's address when it starts.
    companion object {
        lateinit var server: StubServer
        @JvmStatic @BeforeClass fun start() { server = StubServer.start(0) }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    @Test
    fun languageButtonSavesFeedListFileAndUploadsIt() {
        val activity = Robolectric.buildActivity(UploadDataActivity::class.java).setup().get()
        signInGuest(server)
        // The button needs the SDK ready. Asserting on this wait keeps a slow start from looking
        // like a failed upload.
        assertTrue("PSSDK started", awaitMain { PSSDK.hasInitialized() })

        activity.findViewById<Button>(R.id.btn2)!!.performClick()

        val file = File(activity.filesDir, "en.json")
        // The file is read only after the upload is seen, because the list is saved before it is
        // posted.
        assertTrue("feed list uploaded", awaitMain { server.uploadedFeeds().isNotEmpty() })
        val saved = JSONArray(file.readText())
        assertTrue(saved.length() > 0)
        // Matching count and first title tie the upload to the saved file, not to just any list.
        assertEquals(saved.length(), JSONArray(server.uploadedFeeds()[0]).length())
        assertEquals(saved.getJSONObject(0).get("title"), JSONArray(server.uploadedFeeds()[0]).getJSONObject(0).get("title"))
    }
}

/*
 * Tests feedback against MeServer with a new guest per test. The first test fills
 * FeedbackSubmitActivity: an empty submit is refused, then a picture and text are added and one
 * stored feedback is expected. The second test stores a feedback directly on the server and lets
 * MainActivity save the nickname. It then opens the list screen with the server's feedback as an
 * extra, follows a row into FeedbackReplayListActivity and posts a reply. sent() reads back what
 * the server stores.
 */
package com.tv.reelrocket.ui.me.feedback

import android.content.Intent
import android.graphics.Bitmap
import android.widget.TextView
import app.me.login.MeServer
import app.me.login.row
import app.prefs.UserPrefs
import com.tv.reelrocket.MainActivity
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.luck.picture.lib.entity.LocalMedia
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.data.model.PageListBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import feedback.ImageSelectResultCallback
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
import java.io.File

/** Feedback: the form (types, image, submit), the list of sent feedback and a reply in its thread. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = MeServer.start()
        @JvmStatic @AfterClass fun stop() = MeServer.stop()
    }

    @Before fun guest() = MeServer.signInAsGuest()

    /**
     * The TypeToken keeps the generic FeedBackBean element type, so Gson builds typed items in the
     * list instead of raw maps.
     */
    private fun sent(): List<FeedBackBean> = Gson().fromJson<PageListBean<FeedBackBean>>(
        MeServer.data("feedback/list"), object : TypeToken<PageListBean<FeedBackBean>>() {}.type).list

    @Test
    fun aFeedbackWithTextAndAnImageIsStoredAndAnEmptyOneIsRefused() {
        val form = Robolectric.buildActivity(FeedbackSubmitActivity::class.java).setup().get()
        // Waits for the question types to load, since a submit uses the first type's first
        // question.
        assertTrue(Screens.waitFor { form.questionData.isNotEmpty() && form.questionData[0].questionList.isNotEmpty() })

        // An empty form: the submit must leave the screen open and store nothing on the server.
        form.binding.btnSubmit.performClick()
        Screens.idle()
        assertFalse(form.isFinishing)
        assertTrue(sent().isEmpty())

        // The picker hands back a picture (as its result callback does); the add slot stays after it.
        val picture = File(form.cacheDir, "shot.png").apply {
            // A real 4x4 PNG is written, so the form uploads an existing image file.
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val media = LocalMedia().apply { compressPath = picture.path; isCompressed = true }
        ImageSelectResultCallback(form, form.binding.recyclerImage.bindingAdapter).onResult(arrayListOf(media))
        // Two models: the picked picture plus the add slot.
        assertEquals(2, form.binding.recyclerImage.models!!.size)

        form.binding.searchField.setText("Episode 3 does not play")
        form.binding.inputField.setText("me@example.com")
        form.binding.btnSubmit.performClick()
        // The form closes only after a successful submit, so this wait covers the upload round
        // trip.
        assertTrue(Screens.waitFor { form.isFinishing })
        val stored = sent().single()
        assertEquals("Episode 3 does not play", stored.userQuestion)
        assertEquals(form.questionData[0].questionList[0].question, stored.question)
        // questionScreen holds the server's path for the image, under /files/ and ending in the
        // picked file's name.
        assertTrue(stored.questionScreen.contains("/files/") && stored.questionScreen.endsWith("shot.png"))
    }

    @Test
    fun theListShowsTheFeedbackAndAReplySentInItsThreadAppears() {
        // Stored straight on the server, so the list test does not depend on the form.
        MeServer.data("upload/feedback/", "typeId" to 1, "question" to "Playback", "userQuestion" to "It stops", "questionScreen" to "", "contactInformation" to "")
        // The main screen stores the user's nickname from user/info; the list shows it.
        val nickname = MeServer.data("user/info").asJsonObject["nickname"].asString
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The list row takes its name from sp_nick_name, so the test waits until MainActivity has
        // written it.
        assertTrue(Screens.waitFor { UserPrefs.prefs.getString("sp_nick_name", "") == nickname })
        // Drains every activity MainActivity started, so the next nextStartedActivity read is the
        // one started by the row click.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        val list = Robolectric.buildActivity(FeedbackSubmitListActivity::class.java,
            Intent().putExtra("feedbackList", ArrayList(sent()))).setup().get()
        val row = list.binding.recycler.row(0)
        assertEquals("It stops", row.findViewById<TextView>(R.id.tvDes)!!.text.toString())
        assertEquals(nickname, row.findViewById<TextView>(R.id.tvName)!!.text.toString())
        row.findViewById<android.view.View>(R.id.itemBg)!!.performClick()
        val thread = Robolectric.buildActivity(FeedbackReplayListActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // The thread starts with one entry, the original feedback.
        assertTrue(Screens.waitFor { thread.binding.recycler.models?.size == 1 })

        thread.binding.etReply.setText("Still broken today")
        thread.binding.btnReply.performClick()
        // After posting, the reply appears as the second entry.
        assertTrue(Screens.waitFor { thread.binding.recycler.models?.size == 2 })
        assertEquals("Still broken today", (thread.binding.recycler.models!![1] as FeedBackBean).replayContent)
        val id = sent().single().id
        // The server must hold exactly that one reply under this feedback's id.
        assertEquals(listOf("Still broken today"), MeServer.data("feedback/reply/list", "feedbackId" to id).asJsonArray.map { it.asJsonObject["replayContent"].asString })
    }
}

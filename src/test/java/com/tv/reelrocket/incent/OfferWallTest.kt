/*
 * Opens the offer-wall screens directly from intents against a class-wide StubServer, with a guest
 * signed in before each detail page. Offer 1 has a web step and an example-picture step; offer 2
 * has one upload step. Clicking a step is expected to start the matching activity, which the test
 * then builds itself from the recorded intent. Completion shows either on the detail page, whose
 * StepAdapter reloads with the step's status changed, or in the reward dialog after the web step.
 */
package com.tv.reelrocket.incent

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.tv.reelrocket.R
import com.tv.reelrocket.awaitMain
import com.tv.reelrocket.incent.offer.IncentWebActivity
import com.tv.reelrocket.incent.offer.OfferDetailActivity
import com.tv.reelrocket.incent.offer.StepAdapter
import com.tv.reelrocket.incent.offer.UploadPicActivity
import com.tv.reelrocket.incent.offer.UploadPicWithExampleActivity
import com.tv.reelrocket.data.model.ImageBean
import com.drake.brv.utils.models
import uploadpic.ExamplePictureCallback
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import com.tv.reelrocket.signInGuest
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StubServer

/** Job 28: the offer wall's screens, opened from an intent, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class OfferWallTest {
    companion object {
        private lateinit var server: StubServer
        @JvmStatic @BeforeClass fun start() { server = StubServer.start(0) }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    /**
     * Signs in before each opening so the detail request carries a current token; the offer is
     * chosen by the task_id extra.
     */
    private fun detailController(taskId: Int): ActivityController<OfferDetailActivity> {
        signInGuest(server)
        val intent = Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity::class.java).putExtra("task_id", taskId)
        return Robolectric.buildActivity(OfferDetailActivity::class.java, intent).setup()
    }

    private fun detail(taskId: Int) = detailController(taskId).get()

    @Test
    fun offerDetailShowsTheOfferAndItsSteps() {
        val activity = detail(1)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)!!
        // Two rows means offer 1's steps have arrived; the name and status come from the same
        // response.
        assertTrue(awaitMain { (rv.adapter?.itemCount ?: 0) == 2 })
        assertEquals("Puzzle Quest", activity.findViewById<TextView>(R.id.tvName)!!.text.toString())
        assertEquals("not started", activity.findViewById<TextView>(R.id.tvStatus)!!.text.toString())
    }

    @Test
    fun goReceivesTheOfferAndTheReloadedPageSaysSo() {
        val activity = detail(1)
        val status = activity.findViewById<TextView>(R.id.tvStatus)!!
        assertTrue(awaitMain { status.text.toString() == "not started" })
        activity.findViewById<TextView>(R.id.btnGo)!!.performClick()
        assertTrue(awaitMain { status.text.toString() == "in progress" })
    }

    @Test
    fun webStepOpensThePageAndIsReportedWhenTheUserComesBack() {
        val controller = detailController(1)
        val activity = controller.get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv)!!
        assertTrue(awaitMain { (rv.adapter?.itemCount ?: 0) == 2 })
        // Measuring and laying out the list at 1080×1920 creates its view holders, without which
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Peeks first to wait for the start without consuming it; nextStartedActivity then takes
        // the intent to check.
        val started = awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(started)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(IncentWebActivity::class.java.name, web.component!!.className)
        // Back on the page: the step is reported, the offer reloads with the step done.
        controller.pause().resume()
        assertTrue(awaitMain { ShadowAlertDialog.getLatestAlertDialog() != null })
        val reward = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("+100", reward.title.toString())
    }

    @Test
    fun offerWebPageLoadsTheOfferUrl() {
        val url = server.baseUrl() + "static/offer/1-11"
        val intent = Intent(RuntimeEnvironment.getApplication(), IncentWebActivity::class.java)
            .putExtra("url", url).putExtra("sourcePage", "task_detail")
        val activity = Robolectric.buildActivity(IncentWebActivity::class.java, intent).setup().get()
        val container = activity.findViewById<android.view.ViewGroup>(R.id.container)!!
        // The WebView is the first child of the container's last child.
        val web = (container.getChildAt(container.childCount - 1) as android.view.ViewGroup).getChildAt(0) as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun uploadStepOpensTheUploadScreenWhichSendsThePicture() {
        val activity = detail(2)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)!!
        assertTrue(awaitMain { (rv.adapter?.itemCount ?: 0) == 1 })
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(awaitMain { shadowOf(activity).peekNextStartedActivity() != null })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(UploadPicActivity::class.java.name, intent.component!!.className)
        // The upload screen is built from the exact intent the detail page started, so it gets the
        // same extras.
        val upload = Robolectric.buildActivity(UploadPicActivity::class.java, intent).setup().get()
        // The gallery hands back a picture (as its result does), then Submit.
        val picture = File(upload.cacheDir, "level.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // processSelectedMedia takes the list the gallery's result would hand back, here one
        // LocalMedia pointing at the written file.
        upload.processSelectedMedia(arrayListOf(LocalMedia().apply { path = picture.path }))
        upload.findViewById<android.view.View>(R.id.ivSubmit)!!.performClick()
        assertTrue(awaitMain { upload.isFinishing })
        // The offer page reloads: the step is in review with the uploaded picture.
        assertTrue(awaitMain { (rv.adapter as StepAdapter).data[0].stepStatus == 3 })
        // The step's single picture URL is expected to end with the uploaded file's name.
        assertTrue((rv.adapter as StepAdapter).data[0].prcUrls.single().endsWith("level.png"))
    }

    @Test
    fun exampleStepShowsTheExampleAndSendsThePicturePickedForIt() {
        val activity = detail(1)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)!!
        assertTrue(awaitMain { (rv.adapter?.itemCount ?: 0) == 2 })
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(awaitMain { shadowOf(activity).peekNextStartedActivity() != null })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(UploadPicWithExampleActivity::class.java.name, intent.component!!.className)
        val upload = Robolectric.buildActivity(UploadPicWithExampleActivity::class.java, intent).setup().get()
        val list = upload.binding.recycler
        assertEquals(3, list.adapter!!.itemCount) // the instructions, the example, Submit
        val picture = File(upload.cacheDir, "example.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Calls the picker's callback for the example item (models[1]) directly, as the picker
        // would after a pick.
        ExamplePictureCallback(upload, list.models!![1] as ImageBean).onResult(arrayListOf(LocalMedia().apply { path = picture.path }))
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Position 2 is Submit; the list is laid out first so its holder exists.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(awaitMain { upload.isFinishing })
        // Step index 1 is the example step that was clicked on the detail page.
        assertTrue(awaitMain { (rv.adapter as StepAdapter).data[1].stepStatus == 3 })
    }
}

/*
 * Exercises the app's notification paths under Robolectric: data messages handed to
 * GpFirebaseMessagingService, the resident push from PushNotifier, and NotificationJobService run
 * with a JobParameters built by reflection. Notifications are read back from the shadow
 * NotificationManager by id, with their titles taken from the custom content view. Saved dramas
 * and user prefs are written straight into the app's SharedPreferences. The prefs objects are then
 * pointed at this test's Application before the code under test reads them.
 */
package com.tv.reelrocket.notification

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import abtest.PushNotifier
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.ShortPlayInfo
import stubs.server.StubServer
import com.tv.reelrocket.R
import com.tv.reelrocket.service.NotificationJobService
import com.tv.reelrocket.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push (job 25) and the scheduled local push (job 26), posted through the app's own code. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the manager is fetched from app on every use.
     */
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    private fun title(n: Notification): String {
        // The title sits in a custom content view, so the view is inflated into a throwaway
        // FrameLayout to read the title TextView.
        val view = n.contentView.apply(app, FrameLayout(app))
        return view.findViewById<TextView>(R.id.tv_push_title)!!.text.toString()
    }

    /** Waits (bounded) for the notification [id], idling the main looper (thumbnails load off it). */
    private fun awaitNotification(id: Int): Notification? {
        // Up to 100 rounds of idling plus a 50 ms sleep, about five seconds, returning the
        // notification as soon as it is posted.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(manager).getNotification(id)?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun checkInMessagePostsNotificationThatOpensSplashWithPayload() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(GpFirebaseMessagingService::class.java)
        // A check_in data message; its notification is expected under id 1003, opening the splash
        // with the payload as push_content JSON.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", "check_in").build())

        val n = awaitNotification(1003)!!
        assertEquals(app.getString(R.string.push_check_in_title), title(n))
        val intent = shadowOf(n.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("push_content")!!.contains("\"pushType\":\"check_in\""))
    }

    @Test
    fun noNotificationPermissionShowsNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(GpFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", "ellatia_reward").build())
        shadowOf(Looper.getMainLooper()).idle()
        // With the permission denied, nothing is posted at all.
        assertEquals(0, shadowOf(manager).size())
    }

    @Test
    fun rewardAndRecommendMessagesPostTheirNotifications() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The recommend message's title comes from the saved drama's title, so the drama is stored
        // first.
        saveDramas(101001)
        app.forEachUserPrefsReset()
        val service = Robolectric.setupService(GpFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", "ellatia_reward").build())
        assertEquals(app.getString(R.string.push_reward_str5), title(awaitNotification(1003)!!))

        // Both messages post under id 1003, so the first is cancelled; otherwise awaitNotification
        // would return it at once.
        manager!!.cancelAll()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", "ellatia_recommend").addData("ellatiaId", "101001").build())
        val n = awaitNotification(1003)!!
        assertEquals(app.getString(R.string.push_playet_title, "Drama 101001"), title(n))
        assertTrue(shadowOf(n.contentIntent).savedIntent.getStringExtra("push_content")!!.contains("\"videoId\":101001"))
    }

    @Test
    fun theResidentNotificationAlternatesWithTheRewardOne() {
        // Started only for this test, to serve the cover image the resident push loads.
        val server = StubServer.start(0)
        val info = ReelRocketAPP.gson.fromJson("""{"id":101001,"title":"Drama 101001","desc":"About 101001","coverImage":"${server.baseUrl()}static/cover/101001.png"}""", ShortPlayInfo::class.java)
        PushNotifier.showLocalResidentPush(info)
        val n = awaitNotification(887)!!
        assertEquals(app.getString(R.string.stay_push_title, "Drama 101001"), title(n))
        // The resident notification is ongoing, so the user can't swipe it away.
        assertTrue(n.flags and Notification.FLAG_ONGOING_EVENT != 0)
        manager!!.cancelAll()
        // A second call after cancelling posts the reward text under the same id 887 instead of
        // the drama.
        PushNotifier.showLocalResidentPush(info)
        assertEquals(app.getString(R.string.push_reward_str3), title(awaitNotification(887)!!))
        server.stop()
    }

    /**
     * Writes the store that the job and the pushes read. For ids 101001 and 101002 the list key
     * holds "[101001,101002]", and each drama's JSON goes under app_video_detail_<id>. commit
     * writes synchronously, before the service reads.
     */
    private fun saveDramas(vararg ids: Long) {
        val prefs = app.getSharedPreferences("sp_video_data", Context.MODE_PRIVATE).edit()
        prefs.putString("app_video_detail_id_list", ids.joinToString(",", "[", "]"))
        for (id in ids) {
            prefs.putString("app_video_detail_$id", """{"id":$id,"title":"Drama $id","desc":"About $id","coverImage":"","sdkType":0}""")
        }
        prefs.commit()
    }

    private fun jobParameters(): JobParameters {
        // JobParameters has no public constructor, so the one with the most parameters is opened
        // by reflection and given 0, false or 0L for primitives and null for everything else.
        val ctor = JobParameters::class.java.declaredConstructors.maxBy { it.parameterCount }
        ctor.isAccessible = true
        val args = ctor.parameterTypes.map { t ->
            when (t) {
                Int::class.javaPrimitiveType -> 0
                Boolean::class.javaPrimitiveType -> false
                Long::class.javaPrimitiveType -> 0L
                else -> null
            }
        }
        return ctor.newInstance(*args.toTypedArray()) as JobParameters
    }

    @Test
    fun jobServicePostsSavedDramasInTurnAndFinishesTheJob() {
        // The app's start schedules the job.
        val job = app.getSystemService(android.app.job.JobScheduler::class.java)!!.allPendingJobs.single()
        assertEquals(NotificationJobService::class.java.name, job.service.className)
        saveDramas(101001, 101002)
        val prefs = app.getSharedPreferences("sp_video_data", Context.MODE_PRIVATE)
        // Clearing sp_user removes any last push time, so the 30-minute gap can't hold the push
        // back.
        app.getSharedPreferences("sp_user", Context.MODE_PRIVATE).edit().clear().commit()
        app.forEachUserPrefsReset()
        val service = Robolectric.setupService(NotificationJobService::class.java)
        // A true result from onStartJob means the work goes on after returning; the finish is
        // checked once the notification is up.
        assertTrue(service.onStartJob(jobParameters()))

        val n = awaitNotification(1001)!!
        assertTrue(title(n).contains("Drama 101001"))
        assertTrue(shadowOf(service).isJobFinished)
        // The next run shows the next saved drama, not the one after it.
        assertEquals(1, prefs.getInt("app_video_detail_id_list_show_index", 0))
    }

    @Test
    fun jobServiceShowsNothingWithin30MinutesOfTheLastPush() {
        saveDramas(101001)
        // A last push time of now puts this run inside the 30-minute gap.
        app.getSharedPreferences("sp_user", Context.MODE_PRIVATE).edit()
            .putLong("sp_user_last_push_show_time", System.currentTimeMillis()).commit()
        app.forEachUserPrefsReset()
        val service = Robolectric.setupService(NotificationJobService::class.java)
        service.onStartJob(jobParameters())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(manager).getNotification(1001))
        // The job is finished even when nothing is shown.
        assertTrue(shadowOf(service).isJobFinished)
    }
}

/** The prefs objects keep the SharedPreferences of the first test's Application: point them at this one. */
private fun Application.forEachUserPrefsReset() {
    app.prefs.UserPrefs.prefs = app.prefs.UserPrefs.getPrefs()
    app.prefs.PlayProgressPrefs.prefs = app.prefs.PlayProgressPrefs.getPrefs()
}

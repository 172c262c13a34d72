/*
 * Initializes the short-play SDK, opens its detail fragment for one drama in a bare
 * FragmentActivity, and pumps the main looper until the host's page listener reports a play
 * failure. One test checks that failure's code and the error view. The other then calls the
 * player's engine callbacks by hand and checks that the seek bar and the host listener follow
 * them. A fresh StubServer is started before each test and stopped after it.
 */
package com.bytedance.sdk.shortplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.bytedance.sdk.shortplay.detail.EpisodeViewHolder;
import com.bytedance.sdk.shortplay.internal.ShortPlayDetailFragment;
import com.bytedance.sdk.shortplay.internal.ShortPlaySdk;
import com.bytedance.sdk.shortplay.internal.VideoPlayer;
import com.pssdk.publish_module.R;
import com.ss.ttvideoengine.TTVideoEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/**
 * The detail page of the short-play SDK against the server stand-in, with the TT licence refused as
 * it always is here.
 */
@RunWith(RobolectricTestRunner.class)
public class PSSDKDetailTest {

    /** What the host's page listener heard. */
    static final class Heard {
        /**
         * Synchronized, so strings added from whatever thread the listener is called on are
         * serialized with the test's later reads.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        /**
         * Stays null until onPlayFailed runs; openDetail's loop stops as soon as it is set.
         */
        PSSDK.ErrorInfo failure;
    }

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens drama 101001 as the app does; the page gets episode 1 from the SDK's server and plays it. */
    private EpisodeViewHolder openDetail(Heard heard) throws Exception {
        // One count is enough: the listener ignores its success flag, so any init result releases
        // the latch, and countDown on a latch already at zero does nothing if both registrations
        // fire.
        CountDownLatch latch = new CountDownLatch(1);
        PSSDK.PSSDKInitListener initListener = (suc, info) -> latch.countDown();
        PSSDK.init(RuntimeEnvironment.getApplication(), new PSSDK.Config.Builder().appId("YOUR_PSSDK_APP_ID")
                .vodAppId("YOUR_VOD_APP_ID").securityKey("YOUR_PSSDK_SECURITY_KEY").licenseAssertPath("vod.lic").build(), initListener);
        ShortPlaySdk.addInitListener(initListener);
        // Fails the test if init has reported nothing within ten seconds.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        PSSDK.setEligibleAudience(true);

        ShortPlay play = new ShortPlay(101001L, "The CEO's Secret Bride", 30, ShortPlay.PROGRESS_STATE_NOT_END, "desc", "", "en");
        // startPlayIndex(1) opens episode 1, the index the recorded events carry, as in "played 1"
        // and "state 1 1".
        ShortPlayDetailFragment fragment = (ShortPlayDetailFragment) PSSDK.createDetailFragment(play,
                new PSSDK.DetailPageConfig.Builder().startPlayIndex(1).build(), new PSSDK.ShortPlayDetailPageListener() {
                    public void onItemSelected(int index, ItemType type) { }
                    public void showAdIfNeed(ShortPlay p, int n, PSSDK.ShortPlayBlockResultListener cb) { }
                    public boolean onPlayFailed(PSSDK.ErrorInfo info) { heard.failure = info; return false; }
                    public void onEnterImmersiveMode() { }
                    public void onExitImmersiveMode() { }
                    public void onVideoPlayStateChanged(ShortPlay p, int n, int state) { heard.events.add("state " + n + " " + state); }
                    public void onShortPlayPlayed(ShortPlay p, int n) { heard.events.add("played " + n); }
                    public boolean isNeedBlock(ShortPlay p, int n) { return false; }
                    public void onVideoPlayCompleted(ShortPlay p, int n) { heard.events.add("completed " + n); }
                    public void onVideoInfoFetched(ShortPlay p, int n, PSSDK.VideoPlayInfo info) { }
                });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views and adapter exist before the
        // looper is pumped.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // At most 200 rounds of idling plus a 25 ms sleep, about five seconds, ending early once
        // the failure is heard; the current holder is returned either way.
        for (int i = 0; i < 200 && heard.failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return (EpisodeViewHolder) fragment.episodeAdapter.currentHolder;
    }

    @Test
    public void theRefusedLicenceReachesTheHostAsAPlayFailure() throws Exception {
        Heard heard = new Heard();
        EpisodeViewHolder holder = openDetail(heard);

        assertEquals(TTVideoEngine.ERROR_LICENSE_INVALID, heard.failure.code);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.pssdk_error_view).getVisibility());
        assertTrue(heard.events.isEmpty());
    }

    @Test
    public void engineCallbacksBehindTheLicenceReachTheHost() throws Exception {
        Heard heard = new Heard();
        EpisodeViewHolder holder = openDetail(heard);
        VideoPlayer player = EpisodeViewHolder.getPlayer(holder);

        // Each engine callback is invoked directly with the player's own engine, in playback
        // order; the idle afterwards runs the UI work they post, which the seek-bar check needs.
        player.onRenderStart(player.engine);
        player.onPlaybackStateChanged(player.engine, 1);
        player.onCurrentPlaybackTimeUpdate(player.engine, 4000);
        player.onCompletion(player.engine);
        shadowOf(Looper.getMainLooper()).idle();

        // The progress-bar view is a container whose first child is the SeekBar; the 4000 from the
        // time update is expected to land in it unchanged.
        SeekBar progress = (SeekBar) ((ViewGroup) holder.itemView.findViewById(R.id.pssdk_video_progress_bar)).getChildAt(0);
        assertEquals(4000, progress.getProgress());
        assertEquals(List.of("played 1", "state 1 1", "completed 1"), heard.events);
    }
}

/*
 * Tests VideoSuperPlayer on the shared player from MediaHelp.getInstance(), using Robolectric's
 * ShadowMediaPlayer, which only plays data sources registered with addMediaInfo or addException.
 * Every VideoPlayCallbackImpl callback appends its name to events, so each test checks the exact
 * sequence of callbacks. MediaHelp.release runs after every test so the shared player is released
 * between tests.
 */
package com.jalsatra.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The inline player plays a url on the shared MediaHelp player and reports its end. */
@RunWith(RobolectricTestRunner.class)
public class VideoSuperPlayerTest {
    private static final String VIDEO = "http://api.news.example/qiniu/clip.mp4";
    private VideoSuperPlayer player;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new VideoSuperPlayer(activity);
        activity.setContentView(player);
        player.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                events.add("close");
            }

            @Override
            public void onSwitchPageType() {
                events.add("switch");
            }

            @Override
            public void onPlayFinish() {
                events.add("finish");
            }
        });
    }

    @After
    public void tearDown() {
        MediaHelp.release();
    }

    @Test
    public void playsFromTheGivenPositionPausesAndReportsTheEnd() {
        // MediaInfo(5000, 0) registers a 5000 ms clip with no preparation delay, so preparing
        // completes as soon as the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer shared = MediaHelp.getInstance();
        player.loadAndPlay(shared, VIDEO, 2000, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shared.isPlaying());
        int position = player.getCurrentPosition();
        // The seek to 2000 ms must have taken effect; the 500 ms margin allows for playback that
        // has run a little past the seek point.
        assertTrue("at " + position, position >= 2000 && position < 2500);

        player.pausePlay();
        assertFalse(shared.isPlaying());
        player.startPlayVideo();
        assertTrue(shared.isPlaying());

        // From about 2000 ms, 4 s of looper time passes the 5000 ms end, so the finish callback
        // must have fired exactly once, with no close or switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[finish]", events.toString());
    }

    @Test
    public void aVideoThatCannotBeOpenedClosesWithAMessage() {
        MediaPlayer shared = MediaHelp.getInstance();
        // The registered exception makes setting this URL as the data source throw an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(VIDEO), new java.io.IOException("unreadable"));
        player.loadAndPlay(shared, VIDEO, 0, false);
        // No looper idling happens first, so loadAndPlay itself must close the player and show the
        // failure toast.
        assertEquals("[close]", events.toString());
        assertEquals("视频播放失败", ShadowToast.getTextOfLatestToast());
    }
}

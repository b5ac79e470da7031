/*
 * Checks GlideImageLoader end to end against StubServer, which the class starts once and resets
 * before every test. Each test hands loadImage a URL and a listener that records every reported
 * percent, counts the reports marked done and keeps the exception from the latest one. awaitDone
 * then pumps the main looper until the expected number of done reports has arrived. A served
 * picture must give two done reports, a 100 percent report and the expected colour in the
 * ImageView. A missing one must give an error and the default drawable.
 */
package com.jalsatra.news.util.GlideUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.jalsatra.news.R;
import com.jalsatra.news.interfacer.GlideInterface.OnGlideImageViewListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/** Glide loads a picture of the stand-in and reports the download's progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageLoaderTest {
    private ImageView imageView;
    private final List<Integer> percents = new ArrayList<>();
    private GlideException error;
    private int doneCalls;

    /**
     * This runs for every progress update, but only done reports bump doneCalls and overwrite
     * error, so error holds the exception of the last completion and is null after a success.
     */
    private final OnGlideImageViewListener listener = new OnGlideImageViewListener() {
        @Override
        public void onProgress(int percent, boolean isDone, GlideException e, View view) {
            percents.add(percent);
            if (isDone) {
                doneCalls++;
                error = e;
            }
        }
    };

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        imageView = new ImageView(activity);
        FrameLayout frame = new FrameLayout(activity);
        // The fixed 64 by 48 px size inside an attached frame gives Glide a measured target; a
        // detached view with no size could leave the load waiting for layout.
        frame.addView(imageView, new FrameLayout.LayoutParams(64, 48));
        activity.setContentView(frame);
    }

    /** Waits for the given number of "done" reports (the download's, then the load's). */
    private void awaitDone(int calls) throws InterruptedException {
        // Glide delivers its results on the main looper, so this pumps the looper and sleeps 50 ms
        // between rounds. It gives up after 200 rounds, about 10 seconds, and the assertion below
        // then fails.
        for (int i = 0; i < 200 && doneCalls < calls; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no completion", doneCalls >= calls);
    }

    @Test
    public void reportsProgressAndShowsThePicture() throws Exception {
        GlideImageLoader.getInstance().loadImage("http://api.news.example/img/glide-test.png", imageView, listener);
        // the download reports done when its last byte is read, the load when the picture is shown
        awaitDone(2);
        assertNull(error);
        assertTrue("progress " + percents, percents.contains(100));
        // the stand-in's picture, one colour taken from its name, not the default
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // Masking with 0xbfbfbf clears bit 0x40 in each channel and OR-ing 0x404040 sets it again,
        // so every channel lands between 0x40 and 0xff whatever the hash; the pixel's alpha is
        // masked off before comparing.
        int colour = 0x404040 | ("glide-test.png".hashCode() & 0xbfbfbf);
        assertEquals(colour, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) & 0xffffff);
    }

    @Test
    public void missingPictureReportsTheErrorAndShowsTheDefault() throws Exception {
        GlideImageLoader.getInstance().loadImage("http://api.news.example/img/missing.gif", imageView, listener);
        // A failed load is expected to finish with a single done report, and that report carries
        // the exception.
        awaitDone(1);
        assertNotNull(error);
        // Robolectric's shadow reports which drawable resource the shown drawable was inflated
        // from.
        assertEquals(R.drawable.news_defalut_4x3,
                shadowOf(imageView.getDrawable()).getCreatedFromResId());
    }
}

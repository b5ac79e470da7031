/*
 * Exercises PicLoad against StubServer. getImage must put the downloaded bitmap into the
 * ImageView, hide the progress bar and leave the view disabled. A second call for the same URL
 * must fill another view within the call with the same Bitmap object. getBitmap must call its
 * listener with null when the picture is missing. idleUntil drives the main looper until a
 * condition holds.
 */
package com.jalsatra.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** PicLoad shows a picture through util.ImageLoader, later from its memory cache. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicLoadTest {
    private ImageView imageView;
    private ProgressBar progressBar;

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
        Application app = RuntimeEnvironment.getApplication();
        imageView = new ImageView(app);
        progressBar = new ProgressBar(app);
    }

    private void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The condition is checked before each pump, so this returns at once if it already holds.
        // After 200 rounds of 50 ms it returns silently and leaves any failure to the assertions
        // that follow.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void showsTheBitmapThenServesItFromTheCache() throws Exception {
        String url = "http://api.news.example/img/picload-test.png";
        // The view is disabled beforehand so the test can see whether PicLoad re-enables it: the
        // network path must leave it disabled, while the cache path must enable it.
        imageView.setEnabled(false);
        PicLoad.getImage(imageView, "head", url, progressBar);
        idleUntil(() -> imageView.getDrawable() != null);
        // A width of 64 px shows that the view holds the served bitmap.
        assertEquals(64, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, progressBar.getVisibility());
        assertFalse(imageView.isEnabled());

        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        second.setEnabled(false);
        // No progress bar is passed and no looper pumping follows, so the assertions below hold
        // only if the cached bitmap is applied inside this call.
        PicLoad.getImage(second, "head", url, null);
        // straight from the cache, without a round trip
        assertTrue(second.isEnabled());
        // Bitmap does not override equals, so this is an identity check: both views must hold the
        // one cached instance.
        assertEquals(((BitmapDrawable) imageView.getDrawable()).getBitmap(), ((BitmapDrawable) second.getDrawable()).getBitmap());
    }

    @Test
    public void failedLoadHandsNullToTheListener() throws Exception {
        // Slot 0 marks that the listener ran at all and slot 1 keeps its argument, because a null
        // bitmap alone could not tell a call from no call.
        final Object[] delivered = {null, null};
        PicLoad.getBitmap("x", "http://api.news.example/img/missing.gif", bitmap -> {
            delivered[0] = "called";
            delivered[1] = bitmap;
        });
        idleUntil(() -> delivered[0] != null);
        assertEquals("called", delivered[0]);
        assertNull(delivered[1]);
    }
}

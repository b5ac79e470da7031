/*
 * Exercises the picture-set dialog, GalleryDialog, shown over BigPicActivity, with picture data
 * from StubServer. Tests find dialogs through ShadowDialog's list of shown dialogs filtered to
 * galleries. They drive paging with the ViewPager plus main-looper idling, swipes with synthesized
 * touch events, and focus by calling onWindowFocusChanged directly. In the comment test the picked
 * picture goes back through BigPicActivity's result into MemorizerControl, waits there until the
 * dialog regains focus, and is then sent with the comment. The last test reads
 * GalleryDialogManager's dialogs list by reflection to check that a closed screen leaves nothing
 * behind.
 */
package com.jalsatra.news.news;

import com.jalsatra.news.AppRun;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BigPicActivity;
import com.jalsatra.news.dialog.DialogActivityResultInfo;
import com.jalsatra.news.dialog.GalleryDialog;
import com.jalsatra.news.dialog.GalleryDialogManager;
import com.jalsatra.news.dialog.MemorizerControl;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import stub.State;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture set shows its pictures, captions and related sets; the comment bar gets the picked picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryDialogTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void reset() {
        StubServer.reset();
    }

    /** The galleries shown, in opening order (the progress dialogs of their loads left out). */
    private static java.util.List<GalleryDialog> galleries() {
        // ShadowDialog's shown list also holds progress dialogs. Filtering it makes index 0 the
        // first gallery and index 1 the related one opened from it.
        java.util.List<GalleryDialog> l = new ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof GalleryDialog) {
                l.add((GalleryDialog) d);
            }
        }
        return l;
    }

    /** Drags the gallery down by dy pixels and lets go. */
    private static void swipe(GalleryDialog gallery, float dy) {
        // All four events share one down time, as one gesture must. The move goes in two halves so
        // the dialog tracks the drag before the up; from y=200, a dy of 400 passes 400 and ends at
        // 600.
        long t = android.os.SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 200, 0));
        gallery.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, 200 + dy / 2, 0));
        gallery.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 100, 200 + dy, 0));
        gallery.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 100, 200 + dy, 0));
    }

    @Test
    public void aSetShowsItsPicturesCaptionsAndRelatedSetsAndSwipesAway() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPicActivity.class)
                .putExtra("informationId", "3101")
                .putExtra("newscontent", NewsRun.item("3101", "图集：乌江春色", "1", "1"));
        BigPicActivity activity = Robolectric.buildActivity(BigPicActivity.class, intent).setup().get();
        final GalleryDialog gallery = galleries().get(0);
        final ViewPager pager = (ViewPager) gallery.findViewById(R.id.dialog_viewpager);
        // Four pages for a set of three pictures: the extra last page is the related-sets wall,
        // reached below with setCurrentItem(3).
        AppRun.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);

        assertEquals("1/3", ((TextView) gallery.findViewById(R.id.gallery_detailed_pagination)).getText().toString());
        assertEquals("图集：乌江春色", ((TextView) gallery.findViewById(R.id.gallery_detailed_title)).getText().toString());
        assertTrue(((TextView) gallery.findViewById(R.id.gallery_detailed_descriptions)).getText().length() > 0);
        AppRun.screenshot(gallery.getWindow().getDecorView(), "gallery");

        pager.setCurrentItem(3);
        // Idling the main looper runs the work posted by the page change, so the wall grid is in
        // place.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView wall = (GridView) gallery.findViewById(R.id.wall_view_grid);
        assertEquals(1, wall.getAdapter().getCount());
        // Tapping the one related set opens a second gallery on top instead of replacing the
        // first.
        shadowOf(wall).performItemClick(0);
        assertEquals(2, galleries().size());
        final GalleryDialog related = galleries().get(1);
        final ViewPager relatedPager = (ViewPager) related.findViewById(R.id.dialog_viewpager);
        AppRun.waitFor(() -> relatedPager.getAdapter() != null && relatedPager.getAdapter().getCount() == 3);
        assertEquals("图集：白鹤梁", ((TextView) related.findViewById(R.id.gallery_detailed_title)).getText().toString());

        // Closes the related gallery and goes back to the first page, so the swipes act on the
        // original dialog.
        related.dismiss();
        pager.setCurrentItem(0);
        // A 40-pixel drag is too short to dismiss. The 400-pixel drag then finishes the host
        // activity once the looper runs.
        swipe(gallery, 40);
        assertTrue(gallery.isShowing());
        swipe(gallery, 400);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedPictureReachesTheCommentBarThroughTheMemorizerAndIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPicActivity.class)
                .putExtra("newscontent", NewsRun.item("3102", "图集：白鹤梁", "1", "1"));
        AppRun.login();
        // The storage permission is granted before the picture button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BigPicActivity activity = Robolectric.buildActivity(BigPicActivity.class, intent).setup().get();
        GalleryDialog gallery = galleries().get(0);
        gallery.findViewById(R.id.ivCommentPicture).performClick();

        // A real 8×8 PNG is written to the cache dir so the path handed back points to a readable
        // image.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // The picker's result reaches the activity, not the dialog. The activity stores it in
        // MemorizerControl under request code 1008 for the dialog to collect.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        DialogActivityResultInfo stored = MemorizerControl.getInstance().getDialogActivityResultInfo();
        assertEquals(1008, stored.getRequestCode());

        // After the focus calls the dialog has taken the stored result: its thumbnail shows and
        // MemorizerControl is empty again.
        gallery.onWindowFocusChanged(true);
        gallery.onWindowFocusChanged(true);
        assertEquals(android.view.View.VISIBLE, gallery.findViewById(R.id.ivCommentSelected).getVisibility());
        assertEquals(null, MemorizerControl.getInstance().getDialogActivityResultInfo());

        ((TextView) gallery.findViewById(R.id.etCommentBottom)).setText("真美");
        gallery.findViewById(R.id.tvCommentSend).performClick();
        // Sending is asynchronous, so the server's recorded comments are polled until the one
        // arrives. Its content and its picture field are then checked.
        AppRun.waitFor(() -> NewsRun.count(State.comments) == 1);
        assertEquals("真美", State.comments.get(0).get("content").getAsString());
        assertTrue(State.comments.get(0).get("pics").getAsString().length() > 0);
    }

    @Test
    public void aListOfPicturesIsPagedFromItsStartAndStaysOpenWhenFocusComesBack() {
        // A bare Activity hosts the dialog, so no server data is involved.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last constructor argument, 1, is the starting index, which the pager must show as
        // current.
        GalleryDialog gallery = new GalleryDialog(host, Arrays.asList("http://api.news.example/img/cup.png",
                "http://api.news.example/img/bag.png"), Arrays.asList("杯子", "包"), 1);
        gallery.show();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.dialog_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // With no stored picture result, regaining focus must leave the dialog open.
        gallery.onWindowFocusChanged(true);
        gallery.onWindowFocusChanged(true);
        assertTrue(gallery.isShowing());
    }

    @Test
    public void aClosedSetLeavesNoGalleryWithTheManager() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPicActivity.class)
                .putExtra("newscontent", NewsRun.item("3101", "图集：乌江春色", "1", "1"));
        ActivityController<BigPicActivity> screen = Robolectric.buildActivity(BigPicActivity.class, intent).setup();
        GalleryDialog gallery = galleries().get(0);
        // The back button closes the gallery and, once the looper runs, finishes its activity.
        gallery.findViewById(R.id.gallery_top_back).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        // Destroying the activity must take the gallery out of the manager's dialogs list, which
        // is read here by reflection.
        screen.pause().stop().destroy();
        assertFalse(((java.util.List<?>) ReflectionHelpers.getField(GalleryDialogManager.getInstance(), "dialogs")).contains(gallery));
    }
}

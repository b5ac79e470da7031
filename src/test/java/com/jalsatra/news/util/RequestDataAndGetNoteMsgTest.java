/*
 * Drives RequestDataAndGetNoteMsg's download, gallery-save, POST and GET helpers against
 * StubServer, which is started once per class and reset before each test. Each call gets a fresh
 * Result, which records the judge string given to success, the hint given to error and whether
 * finish ran. Its await method pumps the main looper until finish has run. Downloads go into a
 * "download" folder under the app's cache dir. The tests then check the files, dialogs,
 * notifications, media-store inserts and broadcasts that those calls leave behind.
 */
package com.jalsatra.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.jalsatra.news.AppRun;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.DataClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.interfacer.GetDataFromServerCallBackInterface;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stub.State;
import stub.StubServer;

/** Posts, downloads and saving a picture to the gallery through RequestDataAndGetNoteMsg. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestDataAndGetNoteMsgTest {
    private static final String PICTURE = "http://api.news.example/img/download-test.png";

    /** The three outcomes the helper reports, in order. */
    private static class Result implements GetDataFromServerCallBackInterface {
        String success, error;
        boolean finished;

        @Override
        public void success(String judge, DataClass result) {
            success = judge;
        }

        @Override
        public void error(String errorHint) {
            error = errorHint;
        }

        @Override
        public void finish() {
            finished = true;
        }

        /**
         * This waits for finish alone, so a call that reports an outcome but never finishes still
         * fails here with "no answer" after 200 rounds of 50 ms.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 200 && !finished; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue("no answer", finished);
            return this;
        }
    }

    /**
     * An empty DataClass subclass, passed where postAsynGetData and getDataFromServerGet take a
     * DataClass; the tests only read the strings the callbacks receive.
     */
    static class Reply extends DataClass {
    }

    private File dir;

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
        // Only the path is built here and the folder is not created, so the helpers have to create
        // it.
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download");
    }

    @Test
    public void downloadLandsInAFile() throws Exception {
        Result result = new Result();
        RequestDataAndGetNoteMsg.getInstance().downloadFileAsyn(RuntimeEnvironment.getApplication(), PICTURE, dir.getPath(), result);
        result.await();
        File file = new File(dir, "download-test.png");
        // success receives the absolute path of the saved file, which is named after the URL's
        // last segment.
        assertEquals(file.getAbsolutePath(), result.success);
        byte[] bytes = Files.readAllBytes(file.toPath());
        // 0x89 followed by 'P' opens the PNG signature, so the bytes were stored as served.
        assertEquals(0x89, bytes[0] & 0xff);
        assertEquals('P', bytes[1]);
    }

    @Test
    public void downloadWithProgressDialogClosesItWhenDone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        RequestDataAndGetNoteMsg.getInstance().getDownloadFileAsyn(activity, PICTURE, dir.getPath(), result);
        // The dialog is read right after the call, before any looper pumping, so
        // getDownloadFileAsyn must show it synchronously.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        result.await();
        assertFalse(progress.isShowing());
        assertTrue(new File(dir, "download-test.png").length() > 0);
        // closed by the finished download, so no progress notification is left behind
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Zero notifications on the shadow NotificationManager means nothing was left posted after
        // the download.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void downloadStartedOffTheMainThreadStillLands() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        // no progress dialog can be built on a thread without a looper
        Thread caller = new Thread(() -> RequestDataAndGetNoteMsg.getInstance().getDownloadFileAsyn(activity, PICTURE, dir.getPath(), result));
        caller.start();
        caller.join();
        result.await();
        assertEquals(new File(dir, "download-test.png").getAbsolutePath(), result.success);
    }

    @Test
    public void aMissingPictureIsReportedAsAFailure() throws Exception {
        String missing = "http://api.news.example/img/missing.jpg";
        Result download = new Result();
        RequestDataAndGetNoteMsg.getInstance().downloadFileAsyn(RuntimeEnvironment.getApplication(), missing, dir.getPath(), download);
        // For a missing picture the error hint is the literal "error", no success is reported and
        // no partial file may remain.
        assertEquals("error", download.await().error);
        assertNull(download.success);
        assertFalse(new File(dir, "missing.jpg").exists());

        Application app = RuntimeEnvironment.getApplication();
        Result save = new Result();
        RequestDataAndGetNoteMsg.getInstance().saveImageToGallery(app, missing, dir.getPath(), save);
        assertEquals("error", save.await().error);
        assertNull(save.success);
        // The shadow ContentResolver records every insert, so an empty list means the gallery was
        // left untouched.
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void savedPictureLandsInTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Result result = new Result();
        RequestDataAndGetNoteMsg.getInstance().saveImageToGallery(app, PICTURE, dir.getPath(), result);
        result.await();
        // For a gallery save, success receives just the file name, not the path that downloads
        // report.
        assertEquals("download-test.png", result.success);
        // stored re-encoded as a JPEG under the URL's name
        byte[] bytes = Files.readAllBytes(new File(dir, "download-test.png").toPath());
        // 0xff 0xd8 is the JPEG start-of-image marker, so the PNG download was decoded and
        // compressed again.
        assertEquals(0xff, bytes[0] & 0xff);
        assertEquals(0xd8, bytes[1] & 0xff);
        // handed to the media store and the scanner
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        // The last broadcast is taken because the list keeps every intent the app has sent, and
        // the scan request is the newest.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    @Test
    public void postRefusedByTheServerReportsItsMessage() throws Exception {
        RequestBuilder.RequestObject request = new RequestBuilder.RequestObject();
        request.method = "/app/getQiNiuCfg.html";
        request.map.put("appId", "1");
        // With an empty token and session id the request is expected to be refused, and the error
        // callback must carry the server's message text unchanged.
        request.map.put("token", "");
        request.map.put("sessionId", "");
        Result result = new Result();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(request, result, new Reply());
        result.await();
        assertNull(result.success);
        assertEquals("请先登录", result.error);
    }

    @Test
    public void getSendsAValueWithSpacesAndAmpersandWhole() throws Exception {
        // The test relies on AppRun.login to store user row 1, whose token and session id
        // authenticate the GET.
        AppRun.login();
        UserClass user = new UserDao(RuntimeEnvironment.getApplication()).queryForId(1);
        RequestBuilder.RequestObject request = new RequestBuilder.RequestObject();
        request.map.put("token", user.getToken());
        request.map.put("sessionId", user.getSessionId());
        // Spaces, an ampersand and Chinese characters must be URL-encoded by the helper; an
        // unencoded '&' would split the value into two parameters, and the stored content would
        // come back cut short.
        request.map.put("content", "字太小 & 看不清");
        Result result = new Result();
        RequestDataAndGetNoteMsg.getInstance().getDataFromServerGet("http://api.news.example/my/feedback.html?", request, result, new Reply());
        result.await();
        assertNull(result.error);
        // State.feedbacks is read as the feedback bodies StubServer received, newest last, and the
        // content must arrive whole.
        assertEquals("字太小 & 看不清", State.feedbacks.get(State.feedbacks.size() - 1).get("content").getAsString());
    }
}

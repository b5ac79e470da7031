/*
 * Drives the governance screens end to end under Robolectric against StubServer, checking both the
 * UI and what the server stores in State. The server starts once per class and is reset before
 * each test, and the fake media library is cleared and reinstalled. Activities built separately
 * are linked by hand: the test reads the intent a screen started, builds the next screen from it,
 * and feeds the result back with receiveResult. waitFor polls for results that arrive on
 * background threads. The shared helpers host GovernanceHomeFragement, open its two lists, and
 * make picture and video files.
 */
package com.jalsatra.news.governance;

import static com.jalsatra.news.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatra.news.AppRun;
import com.jalsatra.news.R;
import com.jalsatra.news.activity.NewDetailActivity;
import com.jalsatra.news.activity.ReadLocalVideoActivity;
import com.jalsatra.news.conversation.activity.MultiImageSelectorActivity;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.governance.controller.activity.GovernancePoliticsIssueActivity;
import com.jalsatra.news.governance.controller.fragment.GovernanceHomeFragement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.State;
import stub.StubServer;

/** The public list, a post with pictures and its edit, a camera photo after a deleted video, deleting it (and a refused delete), video rows without a cover, a play cancelled on mobile data, the video upload and its length limit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GovernanceTest {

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
        // Each test starts from the server's seed data and an empty media library, so posts and
        // files from earlier tests don't show up.
        StubServer.reset();
        FakeMediaStore.images.clear();
        FakeMediaStore.videos.clear();
        // The provider is registered under the "media" authority, so queries to MediaStore URIs
        // reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Grants camera and storage permissions up front, so the photo, camera and video paths run
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void publicListShowsPostAndTapOpensDetail() {
        FragmentActivity host = hostFragment();
        ListView list = allPosts(host);
        JsonObject newest = null;
        // Keeps the last post in State.posts whose status matches neither value in the regex. The
        // test expects this post to be the first row of the public list.
        for (JsonObject p : State.posts) {
            if (!StubServer.s(p, "status").matches("待审核|已拒绝")) {
                newest = p;
            }
        }
        View row = list.getChildAt(0);
        assertEquals(StubServer.s(newest, "title"), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("governance", detail.getStringExtra("fromWhere"));
        // The detail screen receives the post as a serialized NewListInfo, and its id must match
        // the server post's id.
        assertEquals(StubServer.s(newest, "id"), ((NewListItemDataClass.NewListInfo) detail.getSerializableExtra("newscontent")).id);
        // Builds the detail screen from that intent to check that the governance origin gives it
        // its own title.
        NewDetailActivity screen = Robolectric.buildActivity(NewDetailActivity.class, detail).setup().get();
        assertEquals("问政详情", ((TextView) screen.findViewById(R.id.tvCommonTitle)).getText().toString());
    }

    @Test
    public void postWithTwoPicturesIsSavedAndAppearsInMyPosts() throws Exception {
        AppRun.login();
        FakeMediaStore.images.add(picture("a.png", Color.RED));
        FakeMediaStore.images.add(picture("b.png", Color.BLUE));
        GovernancePoliticsIssueActivity issue = Robolectric.buildActivity(GovernancePoliticsIssueActivity.class).setup().get();
        LinearLayout collect = issue.findViewById(R.id.ll_issue_collect);
        // The two contact fields are added only after a load finishes, so the test waits until
        // both exist before filling them.
        waitFor(() -> collect.getChildCount() == 2);
        ((EditText) collect.getChildAt(0)).setText("张三");
        ((EditText) collect.getChildAt(1)).setText("13900000000");
        ((EditText) issue.findViewById(R.id.et_issue_title)).setText("路面坑洼");
        ((EditText) issue.findViewById(R.id.et_issue_content)).setText("人民路有个大坑");

        // 相册选两张：选图页勾选后点完成
        issue.findViewById(R.id.ll_photo_add).performClick();
        // Runs pending main-thread work so the photo-source dialog is showing before the test
        // looks up its button.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(issue).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.grid_select_image);
        // Ticks grid positions 0 and 1, which are the two pictures put in FakeMediaStore above.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        picker.findViewById(R.id.tv_select_commit).performClick();
        // Robolectric doesn't send a result between activities built separately, so the picker's
        // result code and data are handed to the issue screen by hand.
        shadowOf(issue).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, countImages(issue.findViewById(R.id.scrollview_linnear)));

        issue.findViewById(R.id.tv_issue_submit).performClick();
        // The submit finishes once the server replies, and the screen should then close with
        // RESULT_OK.
        waitFor(issue::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(issue).getResultCode());

        FragmentActivity host = hostFragment();
        ListView my = myPosts(host);
        View row = my.getChildAt(0);
        assertEquals("路面坑洼", ((TextView) row.findViewById(R.id.politics_home_title)).getText().toString());
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.scrollview_linnear)).getChildCount());

        // 修改：标题、内容和两张图带进编辑页，保存后仍在
        row.findViewById(R.id.politics_update).performClick();
        // The edit click starts the editor only after the post's data is ready, so the test waits
        // for the intent before building that screen.
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        GovernancePoliticsIssueActivity edit = Robolectric.buildActivity(GovernancePoliticsIssueActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> countImages(edit.findViewById(R.id.scrollview_linnear)) == 2);
        // on screen, with their remove buttons
        assertTrue(((ViewGroup) edit.findViewById(R.id.scrollview_linnear)).getChildAt(1).findViewById(R.id.image_close).isShown());
        assertEquals("路面坑洼", ((EditText) edit.findViewById(R.id.et_issue_title)).getText().toString());
        assertEquals("人民路有个大坑", ((EditText) edit.findViewById(R.id.et_issue_content)).getText().toString());
        edit.findViewById(R.id.tv_issue_submit).performClick();
        waitFor(edit::isFinishing);
        // The server keeps images as one comma-separated string. Java's split drops trailing empty
        // parts, so "a,b" and "a,b," both count 2.
        assertEquals(2, StubServer.s(State.find(State.posts, "title", "路面坑洼"), "images").split(",").length);
    }

    @Test
    public void cameraPhotoAfterADeletedVideoIsShown() {
        AppRun.login();
        GovernancePoliticsIssueActivity issue = Robolectric.buildActivity(GovernancePoliticsIssueActivity.class).setup().get();
        issue.findViewById(R.id.ll_video_add).performClick();
        Intent pick = shadowOf(issue).getNextStartedActivityForResult().intent;
        // Stands in for the video picker's reply with a video URL and an empty cover, then removes
        // the video so a photo can be added.
        shadowOf(issue).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra("videoUrl", "http://api.news.example/qiniu/v.mp4").putExtra("videoPic", ""));
        issue.findViewById(R.id.iv_deletepicture).performClick();
        issue.findViewById(R.id.ll_photo_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        // The camera reply carries no data intent. The strip should still show one picture with
        // its remove button.
        shadowOf(issue).receiveResult(shadowOf(issue).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
        View strip = issue.findViewById(R.id.scrollview_linnear);
        assertEquals(1, countImages(strip));
        assertTrue(((ViewGroup) strip).getChildAt(0).findViewById(R.id.image_close).isShown());
    }

    @Test
    public void deletingAPostRemovesIt() {
        String userId = AppRun.login().id;
        // Writes to the shared State happen under the State.class lock, because the server's
        // threads read and change the same lists.
        synchronized (State.class) {
            JsonObject p = new JsonObject();
            p.addProperty("title", "噪音扰民");
            p.addProperty("content", "夜间施工噪音大");
            State.posts.add(stub.GovernanceRoutes.post(p, userId));
        }
        FragmentActivity host = hostFragment();
        ListView my = myPosts(host);
        my.getChildAt(0).findViewById(R.id.politics_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both sides must agree: the user has no posts left on the server, and the list's adapter
        // is empty.
        waitFor(() -> State.all(State.posts, "userId", userId).isEmpty() && my.getAdapter().getCount() == 0);
    }

    @Test
    public void deleteRefusedForLoginKeepsThePost() {
        String userId = AppRun.login().id;
        ownPost(userId, "待审核", "");
        FragmentActivity host = hostFragment();
        ListView my = myPosts(host);
        // Clearing tokens and sessions after the list loads makes the server refuse the delete
        // request. The post should then stay both on screen and in State.
        synchronized (State.class) {
            State.tokens.clear();
            State.sessions.clear();
        }
        my.getChildAt(0).findViewById(R.id.politics_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the loading dialog came and went: the reply (code 1001) is in
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, my.getAdapter().getCount());
        assertEquals(1, my.getChildCount());
        assertEquals(1, State.all(State.posts, "userId", userId).size());
    }

    @Test
    public void videoPostWithoutACoverIsListedInBothLists() {
        // The video field is a video URL, then a comma, then nothing, so the post has no cover
        // picture. Both lists must still show the row.
        ownPost(AppRun.login().id, "已受理", "http://api.news.example/video/1.mp4,");
        FragmentActivity host = hostFragment();
        ListView all = allPosts(host);
        assertEquals("噪音扰民", ((TextView) all.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        ListView my = myPosts(host);
        assertEquals("噪音扰民", ((TextView) my.getChildAt(0).findViewById(R.id.politics_home_title)).getText().toString());
    }

    @Test
    public void playCancelledOnMobileDataKeepsThePlayButton() {
        // This time a picture URL follows the comma, so the row has a cover.
        ownPost(AppRun.login().id, "已受理", "http://api.news.example/video/1.mp4,http://api.news.example/img/c.png");
        FragmentActivity host = hostFragment();
        ListView all = allPosts(host);
        playThenCancel(all);
        ListView my = myPosts(host);
        playThenCancel(my);
    }

    /** Taps the first row's play button; on mobile data (Robolectric's network) the notice asks first; cancel, redraw. */
    private static void playThenCancel(ListView list) {
        list.getChildAt(0).findViewById(R.id.play_btn).performClick();
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.tvstopplayvideo).performClick();
        ((android.widget.BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is fetched again, because a redraw may replace the views.
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.play_btn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.video).getVisibility());
    }

    /** A post of the user's with the given status and video field, as the stand-in stores it. */
    private static void ownPost(String userId, String status, String videoUrl) {
        // Locks State like the other writes, because server threads share the posts list.
        synchronized (State.class) {
            JsonObject p = new JsonObject();
            p.addProperty("title", "噪音扰民");
            p.addProperty("content", "夜间施工噪音大");
            p.addProperty("status", status);
            p.addProperty("videoUrl", videoUrl);
            State.posts.add(stub.GovernanceRoutes.post(p, userId));
        }
    }

    @Test
    public void postWithoutARequiredFieldIsRefused() {
        AppRun.login();
        GovernancePoliticsIssueActivity issue = Robolectric.buildActivity(GovernancePoliticsIssueActivity.class).setup().get();
        LinearLayout collect = issue.findViewById(R.id.ll_issue_collect);
        // Only the name is filled and the second contact field is left empty, so submitting must
        // fail before anything is sent.
        waitFor(() -> collect.getChildCount() == 2);
        ((EditText) collect.getChildAt(0)).setText("张三");
        ((EditText) issue.findViewById(R.id.et_issue_title)).setText("路面坑洼");
        ((EditText) issue.findViewById(R.id.et_issue_content)).setText("人民路有个大坑");
        issue.findViewById(R.id.tv_issue_submit).performClick();
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        // Checks that the screen is still open and that no post was stored for user id "1".
        assertTrue(!issue.isFinishing() && State.all(State.posts, "userId", "1").isEmpty());
    }

    @Test
    public void pickerCountsPicturesAlreadyChosen() throws Exception {
        // Eight pictures already chosen with a limit of 9 leave room for one more. The first tap
        // is accepted, the second is refused with a toast, and the result should hold one new
        // path.
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>();
        for (int i = 0; i < 8; i++) {
            chosen.add("/chosen/" + i + ".png");
        }
        FakeMediaStore.images.add(picture("a.png", Color.RED));
        FakeMediaStore.images.add(picture("b.png", Color.BLUE));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Request code 291 only tags the picker request. showCamera(false) makes grid positions 0
        // and 1 the two library pictures.
        com.jalsatra.news.conversation.activity.MultiImageSelector.create(host).showCamera(false).count(9).multi().origin(chosen).start(host, 291);
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid_select_image);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.tv_select_commit).performClick();
        assertEquals(1, shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result").size());
    }

    @Test
    public void pickedVideoIsUploadedAndComesBackAsUrlAndPicture() throws Exception {
        AppRun.login();
        ReadLocalVideoActivity video = videoScreen(5000);
        waitFor(video::isFinishing);
        Intent result = shadowOf(video).getResultIntent();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(video).getResultCode());
        String videoUrl = result.getStringExtra("videoUrl");
        assertTrue(videoUrl, videoUrl.startsWith("http://api.news.example/qiniu/"));
        // The path after the host in the returned URL must be a key in State.uploads, which proves
        // the file reached the server.
        assertTrue(State.uploads.containsKey(videoUrl.substring("http://api.news.example/".length())));
        assertTrue(result.getStringExtra("videoPic"), result.getStringExtra("videoPic").startsWith("http://api.news.example/upload/"));
        assertEquals("clip.mp4", result.getStringExtra("videoName"));
    }

    @Test
    public void videoOverTheLengthLimitIsRefusedWithItsMessage() throws Exception {
        AppRun.login();
        // 3 × 60 × 1000 + 1 = 180001 ms, one millisecond over three minutes, the smallest length
        // that should be refused.
        ReadLocalVideoActivity video = videoScreen(3 * 60 * 1000 + 1);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("不能上传超过3分钟的视频", ((TextView) toast.findViewById(R.id.tvToast)).getText().toString());
        // Refused means the screen stays open and nothing was uploaded.
        assertTrue(!video.isFinishing() && State.uploads.isEmpty());
    }

    /** A video of the given length in the media library, picked and sent in ReadLocalVideoActivity. */
    private ReadLocalVideoActivity videoScreen(long durationMs) throws Exception {
        // Writes a short file at a fixed cache path. Its length comes from the metadata added
        // below, not from these bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4, 5, 6, 7, 8});
        }
        // ShadowMediaMetadataRetriever reports this duration for the file's path, so the screen's
        // length check sees durationMs.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        FakeMediaStore.videos.add(file.getAbsolutePath());
        // Every thumbnail request to FakeMediaStore returns this green picture.
        FakeMediaStore.thumbnail = new File(picture("thumb.png", Color.GREEN));
        ReadLocalVideoActivity video = Robolectric.buildActivity(ReadLocalVideoActivity.class).setup().get();
        GridView grid = video.findViewById(R.id.gvShowVideoList);
        // Waits until the grid has laid out its two cells before tapping the first cell's select
        // button and then finish.
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.ivselectorpicture).performClick();
        video.findViewById(R.id.tv_finish).performClick();
        // Runs the main-thread work queued by finish, so each caller's result or toast exists when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return video;
    }

    /**
     * Counts the strip children that contain an R.id.image view. Children without one aren't
     * counted.
     */
    private static int countImages(View strip) {
        int n = 0;
        LinearLayout l = (LinearLayout) strip;
        for (int i = 0; i < l.getChildCount(); i++) {
            if (l.getChildAt(i).findViewById(R.id.image) != null) {
                n++;
            }
        }
        return n;
    }

    /** Opens the 我的 tab of the governance host and waits for its one post. */
    private static ListView allPosts(FragmentActivity host) {
        ListView all = host.findViewById(R.id.lv_governance_all);
        // Waits for at least one row of the public list. It doesn't touch the tabs.
        waitFor(() -> all.getChildCount() > 0);
        return all;
    }

    private static ListView myPosts(FragmentActivity host) {
        // Switches to the 我的 tab and waits for exactly one row. Callers that use this must leave
        // the user with one post.
        host.findViewById(R.id.tv_governance_tab_my).performClick();
        ListView my = host.findViewById(R.id.lv_governance_my);
        waitFor(() -> my.getChildCount() == 1);
        return my;
    }

    private static FragmentActivity hostFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once. The idle then runs its posted work so the lists
        // start loading.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GovernanceHomeFragement()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static String picture(String name, int color) throws Exception {
        // Draws a solid 40×30 picture and saves it as a PNG in the cache dir. The same name
        // overwrites the earlier file, and the absolute path is returned.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}

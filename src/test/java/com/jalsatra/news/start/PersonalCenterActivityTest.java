/*
 * Checks the personal centre screen, run under Robolectric against a StubServer that is started
 * once per class and reset before each test. Each test first sets who is signed in with
 * AppRun.login or AppRun.guest, builds the activity, then waits with AppRun.waitFor for text that
 * arrives from the server before asserting on views. Clicks are checked by reading the next
 * started intent from the activity's shadow, and scan results are fed back through receiveResult.
 * The last test reads the window's pre-draw listener list by reflection, to show that pausing and
 * resuming leaves its size unchanged.
 */
package com.jalsatra.news.start;

import com.jalsatra.news.AppRun;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.android.CaptureActivity;
import com.jalsatra.news.R;
import com.jalsatra.news.activity.firstpage.PersonalCenterActivity;
import com.jalsatra.news.activity.webview.BottomLifeWebView;
import com.jalsatra.news.activity.webview.WebUrlActivity;
import com.jalsatra.news.mall.activity.MallMainActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.State;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre's user, level, points and unread count, its links and the scan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCenterActivityTest {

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

    /**
     * Casts the view to TextView, so an id that names any other view type fails with a
     * ClassCastException instead of an assertion.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersLevelAndPointsAndOpensTheMall() throws Exception {
        // The logged-in user is kept so that server-side data can be attached to them before the
        // screen asks for it.
        State.User user = AppRun.login();
        // The State.class lock is held around each change of shared state, the same lock
        // StartRun.points takes to read points.
        synchronized (State.class) {
            // One message for the user gives the unread count "1条" that is awaited below.
            State.message(user, "您的反馈已回复");
        }
        // setup() runs the activity through create, start and resume, so its server requests are
        // already under way when this returns.
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // 500 points earned in all: level 6
        AppRun.waitFor(() -> "Lv.6".equals(text(centre, R.id.tv_level_count)));
        // Values loaded from the server show up only after the response, so each is polled rather
        // than read at once.
        AppRun.waitFor(() -> "剩余 500".equals(text(centre, R.id.tv_integral_count)));
        AppRun.waitFor(() -> "1条".equals(text(centre, R.id.tv_noReadFeedbackCount)));
        assertEquals("测试用户", text(centre, R.id.tv_user_name));
        // The red dot is checked once the unread count has arrived, since it belongs to the same
        // reply.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_red).getVisibility());
        AppRun.waitFor(() -> centre.findViewById(R.id.undone_task_hint).getVisibility() == View.VISIBLE);
        AppRun.screenshot(centre, "personal_centre");

        centre.findViewById(R.id.linear_integral_mall).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so the next click's
        // intent is read fresh.
        assertEquals(MallMainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // the score page goes to the web page screen as its "url"
        centre.findViewById(R.id.linear_score).performClick();
        Intent score = shadowOf(centre).getNextStartedActivity();
        assertEquals(BottomLifeWebView.class.getName(), score.getComponent().getClassName());
        // The page id is 16 here; the share link in the next test uses id 6.
        assertEquals("http://www.portal.example/install/index.html?id=16", score.getStringExtra("url"));
    }

    @Test
    public void sharesTheAppToAPlatform() throws Exception {
        // SHARED is static, so it is cleared first to make index 0 this test's share.
        ShareAction.SHARED.clear();
        AppRun.guest();
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        centre.findViewById(R.id.llShareWeiXin).performClick();
        // The toast text starts with the platform's enum name, which the assertion below checks
        // separately.
        AppRun.waitFor(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).getPlatform());
        assertEquals("http://www.portal.example/install/index.html?id=6", ShareAction.SHARED.get(0).getTargetUrl());
    }

    @Test
    public void aScannedUrlOpensTheWebPageAndOtherTextAnAlert() throws Exception {
        // With the camera already granted, the scan click starts the capture screen directly, with
        // no permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppRun.guest();
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        centre.findViewById(R.id.llScan).performClick();
        Intent scan = shadowOf(centre).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The original scan intent is passed back with the decoded text under "codedContent"; text
        // that is a URL opens the web page screen.
        shadowOf(centre).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "https://h5.service.example/a.html"));
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.service.example/a.html", page.getStringExtra("intentUrl"));

        // Text that is not a URL starts no screen and shows its content as an alert message
        // instead.
        shadowOf(centre).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "涪陵榨菜"));
        assertEquals("涪陵榨菜", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The pre-draw listeners of the window that shows view. */
    private static int preDrawListeners(View view) {
        // The observer's pre-draw listeners sit in a non-public field, read by reflection; its
        // size method is also called reflectively, since its type is not public API.
        Object listeners = ReflectionHelpers.getField(view.getViewTreeObserver(), "mOnPreDrawListeners");
        return ReflectionHelpers.callInstanceMethod(listeners, "size");
    }

    @Test
    public void resumingAgainAddsNoFurtherPreDrawListener() {
        ActivityController<PersonalCenterActivity> centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        View scroll = centre.get().findViewById(R.id.person_scrollview);
        // The count after the first resume is the baseline; the activity's own listener may
        // already be in it.
        int listeners = preDrawListeners(scroll);
        // Two more pause and resume cycles; if each resume added a listener the count would rise
        // by two.
        centre.pause().resume().pause().resume();
        assertEquals(listeners, preDrawListeners(scroll));
    }
}

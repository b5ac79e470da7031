/*
 * Drives the account screens against StubServer and checks both the server's State and the local
 * user table read through UserDao. Registration is refused without a code and with a wrong one,
 * then stores the phone and marks the user logged in. Binding a phone, listing feedback and its
 * unread notice, listing collections and logging out each start from a user set up through
 * AppRun.login or State directly. The logout case checks that the local row loses its token at
 * once and that the personal centre then shows the guest state.
 */
package com.jalsatra.news.start;

import com.jalsatra.news.AppRun;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BindThirdAccountActivity;
import com.jalsatra.news.activity.firstpage.FeedBackActivity;
import com.jalsatra.news.activity.firstpage.MyCollectionActivity;
import com.jalsatra.news.activity.firstpage.PersonalCenterActivity;
import com.jalsatra.news.activity.firstpage.RegisterActivity;
import com.jalsatra.news.activity.firstpage.SettingActivity;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;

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
import org.robolectric.shadows.ShadowToast;

import stub.State;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens: register, bind phone, feedback, collections, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreensTest {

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
        // Reset before each test so users, messages and collections from one test do not reach the
        // next.
        StubServer.reset();
    }

    /**
     * Sets the field text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static UserClass row1() {
        // Row 1 of the local user table is the row these tests read the current user or guest
        // session from.
        return new UserDao(RuntimeEnvironment.getApplication()).queryForId(1);
    }

    @Test
    public void registerStoresTheUserAndAWrongCodeIsRefused() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        AppRun.screenshot(register, "register");
        type(register, R.id.etRegisterPhone, "13900000002");
        type(register, R.id.etRegisterPassword, "secret88");
        register.findViewById(R.id.tvRegisterSubmit).performClick();
        // With no code entered, the refusal comes as a toast right after the click, without any
        // wait.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A code of 000000 is refused with a toast and the screen stays open; 123456 is accepted
        // below.
        type(register, R.id.etRegisterCode, "000000");
        register.findViewById(R.id.tvRegisterSubmit).performClick();
        AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        type(register, R.id.etRegisterCode, "123456");
        register.findViewById(R.id.tvRegisterSubmit).performClick();
        AppRun.waitFor(register::isFinishing);
        // Success finishes with RESULT_OK and leaves row 1 with the phone and is_login 1.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("13900000002", row1().getTelephone());
        assertEquals(1, row1().getIs_login());
    }

    @Test
    public void bindingAPhoneStoresIt() throws Exception {
        // a third-party account: a token but no phone
        AppRun.login(State.newUser(""));
        BindThirdAccountActivity bind = Robolectric.buildActivity(BindThirdAccountActivity.class).setup().get();
        type(bind, R.id.etBindPhone, "13900000003");
        type(bind, R.id.etBindCode, "123456");
        bind.findViewById(R.id.tvBindSubmit).performClick();
        AppRun.waitFor(bind::isFinishing);
        // Binding writes the new phone into local row 1.
        assertEquals("13900000003", row1().getTelephone());
    }

    @Test
    public void feedbackIsListedAndReadingItClearsTheUnreadNotices() throws Exception {
        State.User user = AppRun.login();
        synchronized (State.class) {
            // An unread notice for this user exists before the feedback screen opens.
            State.message(user, "您的反馈已收到");
        }
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(feedback, R.id.etFeedBack, "希望增加公交查询");
        feedback.findViewById(R.id.tvFeedBackSubmit).performClick();
        ListView list = (ListView) feedback.findViewById(R.id.lvFeedBack);
        // The submitted feedback appears as the list's one entry.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        synchronized (State.class) {
            // Loading the feedback screen marks the user's notice as read, isRead "1".
            assertEquals("1", State.find(State.messages, "userId", user.id).get("isRead").getAsString());
        }
    }

    @Test
    public void collectionsListTheUsersCollectedArticles() throws Exception {
        State.User user = AppRun.login();
        synchronized (State.class) {
            // The record carries the fields the collections list reads for this user and article.
            State.collections.add(StubServer.obj("userId", user.id, "favoriteId", State.id(), "sourceId", "3001",
                    "sourceType", "1", "title", "x", "time", State.now()));
        }
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = (ListView) collections.findViewById(R.id.lvMyList);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        AppRun.screenshot(collections, "collections");
    }

    @Test
    public void logoutClearsTheLoginAndLeavesAGuestSession() throws Exception {
        // A sign-in day for today is added so the signed view has a reason to show before logout.
        AppRun.login().signDays.add(State.today());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tvLogout).performClick();
        // is_login and the token are cleared as soon as logout is clicked, before the screen
        // finishes.
        assertEquals(0, row1().getIs_login());
        assertEquals("", row1().getToken());
        AppRun.waitFor(setting::isFinishing);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // Only create() is run, so the views can be changed before the activity starts and asks
        // the server.
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class).create();
        // shown as a signed-in user would see them, before any answer: those for the guest session hide them
        View signed = controller.get().findViewById(R.id.ll_signed), invite = controller.get().findViewById(R.id.invite_code_hint);
        // Forced visible so that the wait below proves the guest answer hid them, rather than the
        // layout's defaults.
        signed.setVisibility(View.VISIBLE);
        invite.setVisibility(View.VISIBLE);
        PersonalCenterActivity centre = controller.start().resume().visible().get();
        // The name field already reads 点击登录 once the screen is visible.
        assertEquals("点击登录", ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
        AppRun.waitFor(() -> signed.getVisibility() == View.GONE && invite.getVisibility() == View.INVISIBLE);
        // State.user finds nobody for an empty token with the session id now stored in row 1.
        assertNull(State.user("", row1().getSessionId()));
    }
}

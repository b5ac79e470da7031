/*
 * Robolectric tests of LoginActivity against StubServer, which is started once for the class and
 * reset before each test so no state carries over. open starts the activity with isOnlyPhoneLogin
 * set, and submit fills in phone and code, then clicks submit. One test sends a code, logs in and
 * checks that user row 1 holds the login. The other checks that an empty code and a wrong code are
 * refused without finishing the activity or storing a user.
 */
package com.jalsatra.news.activity.firstpage;

import com.jalsatra.news.AppRun;

import static com.jalsatra.news.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalsatra.news.R;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.mall.MallTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** A code sent to the phone, a phone + code login is stored as user row 1; a wrong code or an empty field is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    private LoginActivity open() {
        // With isOnlyPhoneLogin set, the first test expects tv_login_switch to be GONE.
        Intent intent = new Intent().putExtra("isOnlyPhoneLogin", true);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void submit(LoginActivity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(code);
        login.findViewById(R.id.tv_login_submit).performClick();
    }

    @Test
    public void loginIsStoredAsRowOne() throws Exception {
        LoginActivity login = open();
        assertEquals(View.GONE, login.findViewById(R.id.tv_login_switch).getVisibility());
        AppRun.screenshot(login, "login");
        login.findViewById(R.id.tv_login_send_code).performClick();
        // This toast is asserted without waiting, so the empty-phone check happens before any
        // server answer.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        login.findViewById(R.id.tv_login_send_code).performClick();
        // Server answers arrive on the main looper, so waitFor idles it until the success toast
        // appears.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The test expects 123456 to be accepted for this phone; the other test expects 654321 to
        // fail.
        submit(login, "13800000001", "123456");
        // Finishing the activity is the sign that the login answer was handled.
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Row 1 is the row the app reads as the current user; the nickname comes from the server's
        // data for this phone.
        UserClass user = new UserDao(login).queryForId(1);
        assertEquals(1, user.getIs_login());
        assertEquals("13800000001", user.getTelephone());
        assertEquals("测试用户", user.getNickname());
        assertFalse(user.getToken().isEmpty());
        assertFalse(user.getSessionId().isEmpty());
    }

    @Test
    public void wrongCodeAndEmptyFieldAreRefused() {
        LoginActivity login = open();
        // An empty code is refused at once, so the toast is checked without waiting.
        submit(login, "13800000001", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        submit(login, "13800000001", "654321");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A failed login writes no user row.
        assertNull(new UserDao(login).queryForId(1));
        // The submit button is enabled again after the failed answer, so the user can retry.
        assertTrue(login.findViewById(R.id.tv_login_submit).isEnabled());
    }
}

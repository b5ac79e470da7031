/*
 * Checks the floating sign-in on the main screen's news tab for a logged-in user, a guest, a user
 * with a token but no phone and a user whose local row has been removed. Before each test the
 * StubServer is reset and the "home_page_singin_status" preference is set to true, so the floating
 * layout appears. mainWithSignIn builds MainActicityBottomMenu and waits until that layout is
 * visible, and clicks on it then lead to a dialog, a toast or a started screen. Points are read
 * from server state with StartRun.points, so a sign-in is checked by its effect on the user's
 * total.
 */
package com.jalsatra.news.start;

import com.jalsatra.news.AppRun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BindThirdAccountActivity;
import com.jalsatra.news.common.UserIntegralSystem;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.view.DiaogUserIntegralSystemBindPhone;
import com.jalsatra.news.activity.firstpage.LoginActivity;
import com.jalsatra.news.activity.main.MainActicityBottomMenu;
import com.jalsatra.news.dialog.SinginSuccessDialog;
import com.jalsatra.news.mall.activity.MallMainActivity;
import com.jalsatra.news.util.SPreferencesmyy;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.State;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating sign-in of the news tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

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
        // WelcomeActivity turns it on at every start
        SPreferencesmyy.setData(RuntimeEnvironment.getApplication(), "home_page_singin_status", true);
    }

    /**
     * Returns only after the sign-in layout has become visible, so a click made right after it
     * reaches a shown view.
     */
    private static MainActicityBottomMenu mainWithSignIn() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        AppRun.waitFor(() -> main.findViewById(R.id.main_signin_layout).getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void signInEarnsPointsOnceADay() throws Exception {
        State.User user = AppRun.login();
        // Points are read before the screen opens, so the award is checked as a difference: with
        // 100 points before, 105 is expected after.
        int before = StartRun.points(user);
        MainActicityBottomMenu main = mainWithSignIn();
        AppRun.screenshot(main, "main_signin");
        main.findViewById(R.id.iv_sign).performClick();
        // The success dialog opens only after the server answers, so its type is polled rather
        // than read at once.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SinginSuccessDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+5", ((TextView) dialog.findViewById(R.id.home_dialog_singin_point)).getText().toString());
        assertEquals(before + 5, StartRun.points(user));
        // A successful sign-in hides the floating layout.
        assertEquals(View.GONE, main.findViewById(R.id.main_signin_layout).getVisibility());
        AppRun.screenshot(dialog.getWindow().getDecorView(), "signin_dialog");
        dialog.findViewById(R.id.home_dialog_mall).performClick();
        assertEquals(MallMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a second sign-in the same day is refused and earns nothing
        main.findViewById(R.id.iv_sign).performClick();
        // The refusal comes back as a toast, and the points stay at before + 5.
        AppRun.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 5, StartRun.points(user));
    }

    @Test
    public void withoutAPhoneOrTokenTheSignInOpensThePhoneLogin() throws Exception {
        // No login here, so the click has neither phone nor token.
        MainActicityBottomMenu main = mainWithSignIn();
        main.findViewById(R.id.iv_sign).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default false makes a missing extra fail the check.
        assertTrue(login.getBooleanExtra("isOnlyPhoneLogin", false));
    }

    @Test
    public void afterTheUserRowIsGoneTheSignInAsksForALoginAgain() throws Exception {
        AppRun.login();
        // A bare Activity hosts the calls, so only UserIntegralSystem's own logic is exercised,
        // without the main screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout signin = new FrameLayout(activity);
        signin.setVisibility(View.GONE);
        // The status call shows the given view for this logged-in user; the wait proves the
        // session is live before the row is removed.
        UserIntegralSystem.getInstance().homeIntegralIsSignIn(activity, signin);
        AppRun.waitFor(() -> signin.getVisibility() == View.VISIBLE);
        UserDao users = new UserDao(activity);
        // Removing user row 1 through UserDao drops the local record the sign-in reads.
        users.delete(users.queryForId(1));
        UserIntegralSystem.getInstance().homeUserIntegralSign(activity.getLayoutInflater(), activity, signin);
        Intent login = shadowOf(activity).getNextStartedActivity();
        // A missing intent becomes null instead of throwing, so the assertion reports a plain
        // mismatch.
        assertEquals(LoginActivity.class.getName(), login == null ? null : login.getComponent().getClassName());
    }

    @Test
    public void withATokenButNoPhoneTheSignInOffersToBindOne() throws Exception {
        // a third-party account: a token but no phone
        AppRun.login(State.newUser(""));
        MainActicityBottomMenu main = mainWithSignIn();
        main.findViewById(R.id.iv_sign).performClick();
        // No waiting is needed: the bind-phone dialog is shown right in the click, with no server
        // call first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DiaogUserIntegralSystemBindPhone);
        dialog.findViewById(R.id.tv_goto_bind_phone).performClick();
        assertEquals(BindThirdAccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Going to the bind screen also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingTheSignInTurnsItOffForGood() throws Exception {
        MainActicityBottomMenu main = mainWithSignIn();
        // The close control hides the layout and stores the preference as false.
        main.findViewById(R.id.main_signin_close_layout).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.main_signin_layout).getVisibility());
        // The default true means a missing key would fail this check, so the value must really
        // have been written as false.
        assertFalse((Boolean) SPreferencesmyy.getData(main, "home_page_singin_status", true));
        // Asking to show the sign-in again is ignored once the preference is false.
        main.showFloatSignin(true);
        // The always-true condition gives waitFor one pass before the visibility is checked again.
        AppRun.waitFor(() -> true);
        assertEquals(View.GONE, main.findViewById(R.id.main_signin_layout).getVisibility());
    }
}

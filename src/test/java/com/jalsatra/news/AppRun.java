package com.jalsatra.news;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.State;

/** Helpers of the tests: wait for the stand-in's answers, a user row 1, texts on screen, screenshots. */
public final class AppRun {
    private AppRun() {
    }

    /** Runs the main looper until the condition holds (xUtils and okhttp answers arrive there). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the stand-in's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs the data file's user 13800000001 in on the stand-in and stores it as user row 1, as the login does. */
    public static State.User login() {
        synchronized (State.class) {
            return login(State.by("phone", "13800000001"));
        }
    }

    /** Logs the stand-in's user u in and stores it as user row 1, as the login does. */
    public static State.User login(State.User u) {
        synchronized (State.class) {
            String sid = State.session("");
            UserClass user = new UserClass();
            user.setId(1);
            user.setIs_login(1);
            user.setSessionId(sid);
            user.setToken(State.login(u, sid));
            user.setTelephone(u.phone);
            user.setNickname(u.nickName);
            new UserDao(RuntimeEnvironment.getApplication()).createOrUpdate(user);
            return u;
        }
    }

    /** A guest's user row 1 with a session, as the start leaves it. */
    public static void guest() {
        synchronized (State.class) {
            UserClass user = new UserClass();
            user.setId(1);
            user.setSessionId(State.session(""));
            new UserDao(RuntimeEnvironment.getApplication()).createOrUpdate(user);
        }
    }

    /** The texts of the TextViews on screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the window into target/screens/NAME.png to look at it. */
    public static File screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    public static File screenshot(View view, String name) throws Exception {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

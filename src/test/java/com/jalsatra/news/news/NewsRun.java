package com.jalsatra.news.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dataclass.UserClass;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stub.State;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the news tests: wait for the server's answers, log a user in, make items, screenshots. */
final class NewsRun {
    private NewsRun() {}

    /** Idles the main looper until the condition holds (answers of xUtils come back there). */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's answer");
            }
            Thread.sleep(20);
        }
    }

    /** Logs the data file's user 1 in on the server and stores it as user row 1, as the login does. */
    static State.User login() {
        synchronized (State.class) {
            State.User u = State.by("phone", "13800000001");
            String sid = State.session("");
            UserClass user = new UserClass();
            user.setId(1);
            user.setIs_login(1);
            user.setSessionId(sid);
            user.setToken(State.login(u, sid));
            user.setTelephone(u.phone);
            new UserDao(RuntimeEnvironment.getApplication()).createOrUpdate(user);
            return u;
        }
    }

    /** A list item as the server's news list gives it. */
    static NewListItemDataClass.NewListInfo item(String id, String title, String contextType, String detailViewType) {
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        String url = "http://h5.newsportal.example/h5/news.html?id=" + id;
        info.setId(id);
        info.setInformationId(id);
        info.setTitle(title);
        info.setContextType(contextType);
        info.setDetailViewType(detailViewType);
        info.setType("1");
        info.setSourceType("1");
        info.setUrl(url);
        info.setContentUrl(url);
        info.setShareUrl(url);
        info.setShareTitle(title);
        info.setViewCount("10");
        return info;
    }

    static int count(java.util.List<?> records) {
        synchronized (State.class) {
            return records.size();
        }
    }

    /** Draws the view into target/screens/NAME.png to look at it. */
    static void screenshot(View view, String name) throws Exception {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity.getWindow().getDecorView(), name);
    }
}

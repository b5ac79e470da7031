package com.jalsatra.news.start;

import com.jalsatra.news.AppRun;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.main.MainActicityBottomMenu;
import com.jalsatra.news.activity.welcome.WelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users do (README, "Start"): the backend stand-in, then the launcher
 * WelcomeActivity under the app's Application, through the guide to the main screen; prints the
 * texts on screen and saves a screenshot to target/screens/start.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("guide: " + AppRun.texts(welcome.getWindow().getDecorView()));
        ((ViewPager) welcome.findViewById(R.id.vpGuide)).setCurrentItem(3, false);
        AppRun.waitFor(() -> welcome.findViewById(R.id.tvInNew) != null);
        welcome.findViewById(R.id.tvInNew).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class, next).setup().get();
        // the news list of the first column comes from the server
        AppRun.waitFor(() -> {
            ListView news = (ListView) main.findViewById(R.id.lvNewList);
            return news != null && news.getAdapter() != null && news.getAdapter().getCount() > 0;
        });
        System.out.println("main screen: " + AppRun.texts(main.getWindow().getDecorView()));
        File shot = AppRun.screenshot(main, "start");
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }
}

/*
 * Checks WelcomeActivity's start path: the four-page guide on a first start, going straight to the
 * main screen later, the location permission request and the session saved for user row 1. Before
 * each test the StubServer is reset, along with the static state the activity keeps: the
 * permission-asked flag, Configs.lat and Configs.lng, and BaiDuMapLocUtils's singleton. Whether
 * location was granted before setup decides whether the activity asks first or goes on at once.
 * When it asks, the test delivers the answer by calling onRequestPermissionsResult itself, and the
 * guide appears only after that.
 */
package com.jalsatra.news.start;

import com.jalsatra.news.AppRun;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.main.MainActicityBottomMenu;
import com.jalsatra.news.activity.welcome.WelcomeActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.util.BaiDuMapLocUtils;
import com.jalsatra.news.util.SPreferencesmyy;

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

import java.lang.reflect.Field;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's guide on the first start, the main screen later, the location and the session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeActivityTest {
    /**
     * Taken again in each reset, since every test runs with its own application.
     */
    private Application app;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void reset() throws Exception {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Static values outlive a single test, so they are reset here to make each test start from
        // the same values whatever ran before.
        WelcomeActivity.locationPermissionAsked = false;
        // Cleared so the refused-location test can expect "" and the fix test waits for a value it
        // set itself.
        Configs.lat = Configs.lng = "";
        // the locator is a process-wide singleton bound to the first context; this run's context must own it
        Field single = BaiDuMapLocUtils.class.getDeclaredField("baiDuMapLocUtils");
        // setAccessible lets the reflective write go through whatever the field's access.
        single.setAccessible(true);
        // The receiver is null because the field is static; the value null clears the stored
        // instance.
        single.set(null, null);
    }

    private static String started(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch;
        // with none the helper gives null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensTheMainScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.vpGuide);
        // Four pages, so index 3 below is the last; false moves there without a scroll animation.
        assertEquals(4, guide.getAdapter().getCount());
        AppRun.screenshot(welcome, "guide1");
        guide.setCurrentItem(3, false);
        AppRun.waitFor(() -> welcome.findViewById(R.id.tvInNew) != null);
        AppRun.screenshot(welcome, "guide4");
        welcome.findViewById(R.id.tvInNew).performClick();
        assertEquals(MainActicityBottomMenu.class.getName(), started(welcome));
        assertTrue(welcome.isFinishing());
        // The permission was granted before setup, so no request was made.
        assertFalse(WelcomeActivity.locationPermissionAsked);
        // After a start the sign-in preference is true.
        assertTrue((Boolean) SPreferencesmyy.getData(app, "home_page_singin_status", false));
        // the start asked the server for a session: user row 1 holds it
        AppRun.waitFor(() -> {
            UserClass user = new UserDao(app).queryForId(1);
            return user != null && !TextUtils.isEmpty(user.getSessionId());
        });

        // a later start goes straight to the main screen
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActicityBottomMenu.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void asksForTheLocationAndAFixFillsConfigs() throws Exception {
        // No permission granted here, so setup makes the activity request it.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        assertTrue(WelcomeActivity.locationPermissionAsked);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        // nothing goes on until the user answers
        assertTrue(welcome.findViewById(R.id.vpGuide) == null);

        // Granted in the shadow application first, so checks the activity makes after the callback
        // also see the permissions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(29.7);
        fix.setLongitude(107.39);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix is the location the manager then reports to the app.
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The answer is given by calling the callback directly, with both permissions granted.
        welcome.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Configs holds the coordinates as strings, so 29.7 is awaited as "29.7".
        AppRun.waitFor(() -> "29.7".equals(Configs.lat));
        assertEquals("107.39", Configs.lng);
        // The guide appears once the answer is given.
        assertNotNull(welcome.findViewById(R.id.vpGuide));
    }

    @Test
    public void aRefusedLocationLeavesConfigsEmptyAndStillGoesOn() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Both permissions denied, through the same direct callback.
        welcome.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppRun.waitFor(() -> welcome.findViewById(R.id.vpGuide) != null);
        // The latitude stays as reset left it, though the start still goes on to the guide.
        assertEquals("", Configs.lat);
    }
}

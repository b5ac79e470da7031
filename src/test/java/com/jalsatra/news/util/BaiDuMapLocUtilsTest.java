/*
 * Checks that BaiDuMapLocUtils, started with a handler, posts one message with what 292 carrying a
 * JSONObject of the device's last known GPS location. The fix is put on the shadow LocationManager
 * before startLocation, and the main looper is idled so the posted messages reach the handlers.
 * Each received message is copied, since the looper reuses it after handling. A second getInstance
 * call with its own handler then gets its one message there, while the first handler's list stays
 * at one.
 */
package com.jalsatra.news.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The location helper posts message 292 with the device's location. */
@RunWith(RobolectricTestRunner.class)
public class BaiDuMapLocUtilsTest {

    @Test
    public void postsTheLocationMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted first, so the helper may read the GPS provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.703);
        fix.setLongitude(107.389);
        fix.setTime(System.currentTimeMillis());
        // The last known GPS fix is set before starting, so the helper can report it.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        final List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        BaiDuMapLocUtils.getInstance(app, handler).startLocation();
        // idle runs every message queued on the main looper, so all posts are in the lists when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one message: one start gives one report.
        assertEquals(1, messages.size());
        assertEquals(292, messages.get(0).what);
        JSONObject json = (JSONObject) messages.get(0).obj;
        // Coordinates are compared within 1e-9, so only a real change of value fails.
        assertEquals(29.703, json.getDouble("latitude"), 1e-9);
        // The longitude is read under the key "lontitude", as the helper writes it.
        assertEquals(107.389, json.getDouble("lontitude"), 1e-9);
        assertEquals("gps定位成功", json.getString("describe"));

        // a second screen asking with its own handler gets its location there
        final List<Message> second = new ArrayList<>();
        // getInstance with a second handler; the counts below show the report goes to this handler
        // and not to the first.
        BaiDuMapLocUtils.getInstance(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                second.add(Message.obtain(msg));
            }
        }).startLocation();
        shadowOf(Looper.getMainLooper()).idle();
        // The first list still holds one message, so the first handler got nothing from the second
        // start.
        assertEquals(1, messages.size());
        assertEquals(1, second.size());
        assertEquals(292, second.get(0).what);
    }
}

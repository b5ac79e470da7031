/*
 * Runs at each launch: it sets the home sign-in float to show again, asks for a session, then gets
 * location permission and starts locating before moving on. Navigation waits for the permission
 * step. goOn runs at once when fine location is already granted, or else from the permission
 * callback, whatever the user answered. A returning user goes to MainActicityBottomMenu and this
 * activity finishes. On the first run the activity instead shows a ViewPager of text pages that
 * ends in GuideFragment4. Location results come back through a static main-thread Handler that
 * writes Configs.lat, lng and place.
 */
package com.jalsatra.news.activity.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.activity.main.MainActicityBottomMenu;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.util.BaiDuMapLocUtils;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.SPreferencesmyy;

import org.json.JSONObject;

/**
 * 启动页：首次启动显示引导页（最后一页 GuideFragment4），以后直接进入主页；
 * 申请定位权限并开始定位，向服务器要一个会话（用户第 1 行）
 */
public class WelcomeActivity extends BaseActivity {

    /** 本次启动申请过定位权限，主页据此提示授权结果 */
    public static boolean locationPermissionAsked = false;

    /** 引导页看过后写入的偏好 */
    public static final String GUIDE_SHOWN = "guide_shown";
    /**
     * Request code matched in onRequestPermissionsResult; results with other codes only reach
     * super.
     */
    private static final int REQUEST_LOCATION = 1;
    /** BaiDuMapLocUtils 定位结果消息 */
    private static final int MSG_LOCATION = 292;

    /** 定位结果填入 Configs.lat、lng、place */
    private static final Handler locationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other message, or a payload that is not a JSONObject, is dropped and Configs
            // keeps its earlier values.
            if (msg.what != MSG_LOCATION || !(msg.obj instanceof JSONObject)) {
                return;
            }
            JSONObject location = (JSONObject) msg.obj;
            // For any other result type Configs is left unchanged.
            int code = location.optInt("code");
            // 只有定位成功（GPS、网络、离线）的结果才有坐标
            if (code == BDLocation.TypeGpsLocation || code == BDLocation.TypeNetWorkLocation
                    || code == BDLocation.TypeOffLineLocation) {
                Configs.lat = location.optString("latitude");
                Configs.lng = location.optString("lontitude");
                // The street address comes first and the location description is the fallback; if
                // both are empty the earlier Configs.place stays.
                String place = location.optString("addr");
                if (TextUtils.isEmpty(place)) {
                    place = location.optString("locationdescribe");
                }
                if (!TextUtils.isEmpty(place)) {
                    Configs.place = place;
                }
            }
        }
    };

    /**
     * The pager shows one page per entry plus a final GuideFragment4, so adding a string here adds
     * a page.
     */
    private static final int[] GUIDE_TEXTS = {R.string.guide_page1, R.string.guide_page2, R.string.guide_page3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // 每次启动都让首页重新显示悬浮签到
        SPreferencesmyy.setData(this, "home_page_singin_status", true);
        // 匿名会话：保证用户第 1 行存在并带 sessionId
        BaseTools.getInstance().getSessionRequestNet(this, null);
        // With permission already held, locating and navigation start at once and
        // locationPermissionAsked stays false.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
            goOn();
        } else {
            // Set before the dialog so the home screen can tell a prompt was shown this launch;
            // navigation now waits for onRequestPermissionsResult.
            locationPermissionAsked = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Only the first result, fine location, decides whether locating starts; the empty
            // array of an interrupted request counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            }
            // Navigation goes ahead whether or not permission was granted, so the app never stays
            // on this screen.
            goOn();
        }
    }

    private void startLocation() {
        // The application context is passed, and it outlives this activity after finish.
        BaiDuMapLocUtils.getInstance(getApplicationContext(), locationHandler).startLocation();
    }

    /** 首次启动进引导页，否则进主页 */
    private void goOn() {
        // SPreferencesmyy returns an Object that is cast here; the default false means a fresh
        // install sees the guide.
        if ((Boolean) SPreferencesmyy.getData(this, GUIDE_SHOWN, false)) {
            startActivity(new Intent(this, MainActicityBottomMenu.class));
            finish();
            return;
        }
        // The flag is written before the guide appears, so a user who leaves midway goes straight
        // to the home screen next time.
        SPreferencesmyy.setData(this, GUIDE_SHOWN, true);
        setContentView(R.layout.guide);
        ViewPager vpGuide = (ViewPager) findViewById(R.id.vpGuide);
        vpGuide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Example with three texts: positions 0 to 2 are GuidePage, position 3 is
                // GuideFragment4, and getCount returns 4.
                if (position < GUIDE_TEXTS.length) {
                    return GuidePage.newInstance(GUIDE_TEXTS[position]);
                }
                return new GuideFragment4();
            }

            @Override
            public int getCount() {
                return GUIDE_TEXTS.length + 1;
            }
        });
    }

    /** 引导页的前几页：一句介绍 */
    public static class GuidePage extends Fragment {
        /**
         * The string id travels in the arguments Bundle, which the framework restores when it
         * recreates the fragment.
         */
        static GuidePage newInstance(int textRes) {
            GuidePage page = new GuidePage();
            Bundle args = new Bundle();
            args.putInt("text", textRes);
            page.setArguments(args);
            return page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Reads back the id stored by newInstance; a GuidePage built another way has no
            // arguments.
            View view = inflater.inflate(R.layout.guide_page, container, false);
            ((TextView) view.findViewById(R.id.tvGuideText)).setText(getArguments().getInt("text"));
            return view;
        }
    }
}

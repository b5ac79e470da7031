/*
 * Checks the app's data and network layer against StubServer: the database seed written on first
 * start, HttpHelper's POST and GET with parsing into typed beans, the signed login built by
 * Net.login, and the failure callback when the server is down. The server starts once and is reset
 * before each test. Replies come back on other threads, so each test saves them into a one-element
 * array and waits with AppRun.waitFor.
 */
package com.jalsatra.news.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalsatra.news.AppRun;
import com.jalsatra.news.activity.NewsSearchActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.MenuDao;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.MenuClass;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.response.LoginResponseBean;
import com.jalsatra.news.response.UserVisitResponseBean;
import com.jalsatra.news.util.BaseTools;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.Callback;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stub.StubServer;

/** The seed, HttpHelper with typed parsing, the signed login and the error path. */
@RunWith(RobolectricTestRunner.class)
public class DataAndHttpTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @Test
    public void firstStartSeedsSettingsAndMenu() {
        Context context = RuntimeEnvironment.getApplication();
        // Row id 1 holds the seeded settings: font size 2 and night style off.
        SettingClass setting = new SettingDao(context).queryForId(1);
        assertEquals(2, setting.getFontsize());
        assertEquals(0, setting.getIsNightStyle());
        List<String> names = new ArrayList<String>();
        for (MenuClass menu : new MenuDao(context).queryForAll()) {
            names.add(menu.name);
        }
        // The seeded menu must come back in exactly this order.
        assertEquals(Arrays.asList("问政", "分享", "新闻", "生活", "活动"), names);
    }

    @Test
    public void postAndGetReachServerAndParseTheAnswer() throws Exception {
        final UserVisitResponseBean[] got = new UserVisitResponseBean[1];
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", Configs.appId);
        // The POST reply is parsed into UserVisitResponseBean before onSuccess. Code 0 and a
        // non-empty sessionId show that parsing worked.
        HttpHelper.getInstance().post(null, BaseTools.SESSION_URL, params, new HttpCallBack<UserVisitResponseBean>() {
            @Override
            public void onSuccess(UserVisitResponseBean result) {
                got[0] = result;
            }
        });
        AppRun.waitFor(() -> got[0] != null);
        assertEquals(0, got[0].code);
        assertFalse(got[0].data.sessionId.isEmpty());

        // GET joins the query encoded, so a Chinese keyword reaches the search
        final String[] found = new String[1];
        // The same map is reused, so the GET sends appId and keyword together.
        params.put("keyword", "公交");
        HttpHelper.getInstance().get(null, NewsSearchActivity.NEWS_SEARCH_URL, params, new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                found[0] = response;
            }

            @Override
            public void onFailure(String e) {
                found[0] = e;
            }
        });
        AppRun.waitFor(() -> found[0] != null);
        assertTrue(found[0], found[0].contains("新增三条公交线路"));
    }

    @Test
    public void signedLoginIsAcceptedAndBadSignRefused() throws Exception {
        LoginResponseBean good = login(Configs.key);
        assertEquals(0, good.code);
        assertFalse(good.data.token.isEmpty());
        // With any other key the signature doesn't match, so the server must answer with a
        // non-zero code.
        assertTrue(login("another-key").code != 0);
        // the last field sent empty is signed empty too
        assertEquals(0, login(Configs.key, null).code);
    }

    private LoginResponseBean login(String key) throws Exception {
        return login(key, "1");
    }

    private LoginResponseBean login(String key, String v) throws Exception {
        // Configs.key is switched only while Net.login builds the request and is restored in
        // finally. The test relies on the signature being taken at that point.
        String keep = Configs.key;
        Configs.key = key;
        final String[] answer = new String[1];
        try {
            // A TreeMap keeps the keys sorted (appId, code, phone, v), giving the fields a fixed
            // order.
            TreeMap map = new TreeMap();
            map.put("appId", Configs.appId);
            map.put("phone", "13800000000");
            map.put("code", "123456");
            map.put("v", v);
            x.http().post(Net.login(map), new Callback.CommonCallback<String>() {
                public void onSuccess(String result) { answer[0] = result; }
                public void onError(Throwable ex, boolean isOnCallback) { answer[0] = "error " + ex; }
                public void onCancelled(CancelledException cex) { }
                public void onFinished() { }
            });
        } finally {
            Configs.key = keep;
        }
        AppRun.waitFor(() -> answer[0] != null);
        // Error replies are strings like "error …" rather than JSON. Only the success path is
        // expected to parse as a LoginResponseBean.
        return new com.google.gson.Gson().fromJson(answer[0], LoginResponseBean.class);
    }

    @Test
    public void postToServerThatIsDownReportsFailure() throws Exception {
        final String[] failure = new String[1];
        // With the server stopped the POST can't connect, so HttpHelper must call onFailure with
        // some message. The finally restarts the server for the later tests in this class.
        StubServer.stop();
        try {
            HttpHelper.getInstance().post(null, BaseTools.SESSION_URL, new HashMap<String, String>(), new HttpCallBack<UserVisitResponseBean>() {
                @Override
                public void onSuccess(UserVisitResponseBean result) {
                    failure[0] = "unexpected success";
                }

                @Override
                public void onFailure(String e) {
                    failure[0] = e;
                }
            });
            AppRun.waitFor(() -> failure[0] != null);
            assertNotNull(failure[0]);
            assertFalse(failure[0].equals("unexpected success"));
        } finally {
            StubServer.start();
        }
    }
}

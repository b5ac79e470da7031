package com.jalsatra.news.activity.firstpage;

import android.content.Context;

import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.net.Net;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心各页的接口地址和请求身份（appId、sessionId、token，取自用户第 1 行）
 */
public class AccountNet {
    public static final String REGISTER = Net.URL + "register.html";
    public static final String BIND_PHONE = Net.URL + "bindPhone.html";
    private static final String MY = "http://api.service.example/my/";
    public static final String FEEDBACK_LIST = MY + "feedbackList.html";
    public static final String FEEDBACK_ADD = MY + "feedback.html";
    public static final String MY_COMMENTS = MY + "comments.html";
    public static final String MY_PRAISES = MY + "praises.html";
    public static final String MY_FAVORITES = MY + "favorites.html";

    public static Map<String, String> userParams(Context context) {
        UserClass user = new UserDao(context).queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        params.put("token", user == null || user.getToken() == null ? "" : user.getToken());
        return params;
    }
}

/*
 * Holds the account endpoints and the helpers used for requests from the account pages. sendCode
 * posts a phone number and shows the server's reply message. saveLogin writes a login result into
 * user row 1, creating the row if it is absent. userParams builds the base parameters (appId,
 * sessionId, token) from that same row, and later requests such as feedback add to them. Every
 * method here reads or writes the user with id 1.
 */
package com.jalsatra.news.activity.firstpage;

import android.content.Context;
import android.text.TextUtils;

import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.response.AllBackData;
import com.jalsatra.news.response.LoginResponseBean;
import com.jalsatra.news.util.BaseTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心各页的接口地址和请求身份（appId、sessionId、token，取自用户第 1 行）
 */
public class AccountNet {
    public static final String REGISTER = Net.URL + "register.html";
    public static final String SEND_CODE = Net.URL + "sendCode.html";
    public static final String BIND_PHONE = Net.URL + "user/bindPhone.html";
    private static final String MY = "http://api.service.example/my/";
    public static final String FEEDBACK_LIST = MY + "feedbackList.html";
    public static final String FEEDBACK_ADD = MY + "feedback.html";
    public static final String MY_COMMENTS = MY + "comments.html";
    public static final String MY_PRAISES = MY + "praises.html";
    public static final String MY_FAVORITES = MY + "favorites.html";

    /** 向手机号发送验证码，手机号为空时只提示 */
    public static void sendCode(final Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            BaseTools.getInstance().showToast(context, "请输入手机号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("phone", phone);
        // On success the server's message is shown as is, whatever its code.
        HttpHelper.getInstance().post(null, SEND_CODE, params, new HttpCallBack<AllBackData>() {
            @Override
            public void onSuccess(AllBackData result) {
                BaseTools.getInstance().showToast(context, result.message);
            }

            @Override
            public void onFailure(String e) {
                BaseTools.getInstance().showToast(context, Configs.INTENT_ERROR);
            }
        });
    }

    /** 注册、绑定成功后把登录结果存进用户第 1 行 */
    public static void saveLogin(Context context, LoginResponseBean result) {
        UserDao userDao = new UserDao(context);
        UserClass user = userDao.queryForId(1);
        // No row yet on first login, so one is created with id 1 for later lookups.
        if (user == null) {
            user = new UserClass();
            user.setId(1);
        }
        user.setIs_login(1);
        user.setToken(result.data.token);
        user.setTelephone(result.data.phone);
        user.setNickname(result.data.nickName);
        user.setImg_url(result.data.imgUrl);
        // Keeps the previous session when the response carries none.
        if (result.sessionId != null) {
            user.setSessionId(result.sessionId);
        }
        // createOrUpdate matches by id, so repeated logins keep a single row.
        userDao.createOrUpdate(user);
    }

    public static Map<String, String> userParams(Context context) {
        UserClass user = new UserDao(context).queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        // A missing user or field is sent as an empty string rather than left out, so all three
        // keys are always present.
        params.put("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        params.put("token", user == null || user.getToken() == null ? "" : user.getToken());
        return params;
    }
}

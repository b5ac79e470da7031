/*
 * Login page with two modes sharing one phone field: verification code or password. loginType
 * tracks the visible mode and decides which secret field is read and under which key it is sent.
 * login checks the input, builds sorted parameters that Net.login turns into a request, and posts
 * it with xUtils. On code 0 it writes the returned token, session and profile into user row 1 and
 * finishes with RESULT_OK. While the request runs, the submit button is disabled and a progress
 * dialog is shown; onFinished undoes both.
 */
package com.jalsatra.news.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.response.LoginResponseBean;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.KeyboardUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.TreeMap;

/**
 * 登录：手机号 + 验证码（可在此获取），或手机号 + 密码。
 * 登录成功后把用户存为用户表第 1 行并返回 RESULT_OK；
 * 额外参数 isOnlyPhoneLogin 为 true 时只显示手机验证码登录。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /** 登录方式：验证码 */
    public static final String LOGIN_TYPE_CODE = "1";
    /** 登录方式：密码 */
    public static final String LOGIN_TYPE_PASSWORD = "2";

    @ID("et_login_phone")
    private EditText etPhone;
    @ID("et_login_code")
    private EditText etCode;
    @ID("et_login_password")
    private EditText etPassword;
    @ID("ll_login_code")
    private View llCode;
    @ID("ll_login_password")
    private View llPassword;
    @ID("tv_login_send_code")
    private TextView tvSendCode;
    @ID("tv_login_switch")
    private TextView tvSwitch;
    @ID("tv_login_submit")
    private TextView tvSubmit;

    /**
     * Always one of the two constants; showLoginType keeps it in step with the visible fields.
     */
    private String loginType = LOGIN_TYPE_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // 仅手机登录时不提供密码登录
        if (getIntent().getBooleanExtra("isOnlyPhoneLogin", false)) {
            // With the switch hidden, code mode is the only one, since the initial mode set below
            // is code.
            tvSwitch.setVisibility(View.GONE);
        }
        showLoginType(LOGIN_TYPE_CODE);
    }

    private void showLoginType(String type) {
        loginType = type;
        boolean byCode = LOGIN_TYPE_CODE.equals(type);
        llCode.setVisibility(byCode ? View.VISIBLE : View.GONE);
        llPassword.setVisibility(byCode ? View.GONE : View.VISIBLE);
        tvSwitch.setText(byCode ? "密码登录" : "验证码登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCommonTitleBack:
                // The keyboard is hidden before the page closes.
                KeyboardUtil.hideKeyboard(v);
                finish();
                break;
            case R.id.tv_login_send_code:
                // sendCode shows its own prompt when the phone is empty.
                AccountNet.sendCode(this, etPhone.getText().toString().trim());
                break;
            case R.id.tv_login_switch:
                // Toggles between the two modes.
                showLoginType(LOGIN_TYPE_CODE.equals(loginType) ? LOGIN_TYPE_PASSWORD : LOGIN_TYPE_CODE);
                break;
            case R.id.tv_login_submit:
                login();
                break;
        }
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        boolean byCode = LOGIN_TYPE_CODE.equals(loginType);
        // Only the field for the current mode is read; text left in the hidden field is ignored.
        String secret = (byCode ? etCode : etPassword).getText().toString().trim();
        if (strIsEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (strIsEmpty(secret)) {
            showToast(byCode ? "请输入验证码" : "请输入密码");
            return;
        }
        final UserDao userDao = new UserDao(this);
        UserClass user = userDao.queryForId(1);
        // A TreeMap hands the keys to Net.login in sorted order.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("v", "1");
        map.put("appId", Configs.appId);
        // Empty when no session is stored, the same rule as AccountNet.userParams.
        map.put("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        map.put("phone", phone);
        map.put("loginType", loginType);
        // The key follows the mode: in password mode this sends "password" together with loginType
        // "2".
        map.put(byCode ? "code" : "password", secret);
        RequestParams params = Net.login(map);
        // When Net.login gives no request, the network error message is shown and nothing is sent.
        if (params == null) {
            showToast(Configs.INTENT_ERROR);
            return;
        }
        // Disabled until onFinished so repeated taps send no duplicate logins.
        tvSubmit.setEnabled(false);
        BaseTools.getInstance().openProgressDialog(this, null, getString(R.string.request_interaction_hint));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoginResponseBean bean = null;
                try {
                    // Malformed JSON leaves bean null, which is reported below as a failed login.
                    bean = new Gson().fromJson(result, LoginResponseBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (bean == null || bean.code != 0 || bean.data == null) {
                    // A response with code 1 and a message shows that message; with no message,
                    // the generic failure text is shown.
                    showToast(bean == null || strIsEmpty(bean.message) ? "登录失败" : bean.message);
                    return;
                }
                // Same row-1 rule as AccountNet.saveLogin, except an empty sessionId is also
                // ignored here.
                UserClass user = userDao.queryForId(1);
                if (user == null) {
                    user = new UserClass();
                    user.setId(1);
                }
                user.setIs_login(1);
                user.setToken(bean.data.token);
                if (!strIsEmpty(bean.sessionId)) {
                    user.setSessionId(bean.sessionId);
                }
                user.setTelephone(bean.data.phone);
                user.setNickname(bean.data.nickName);
                user.setImg_url(bean.data.imgUrl);
                userDao.createOrUpdate(user);
                showToast("登录成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport error shows the generic network message.
                showToast(Configs.INTENT_ERROR);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the dialog closes and the button
                // comes back in every case.
                BaseTools.getInstance().closeProgressDialog();
                tvSubmit.setEnabled(true);
            }
        });
    }
}

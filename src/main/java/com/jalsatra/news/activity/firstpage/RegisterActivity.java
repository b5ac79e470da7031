/*
 * Registers a new account. One control asks AccountNet to send a code to the typed phone; the
 * other validates the fields and posts phone, code, password and nickname on top of the base user
 * parameters. A successful reply with data is stored through AccountNet.saveLogin, then the page
 * returns RESULT_OK to its caller and closes. A nonzero code or missing data shows the server
 * message or a fallback, and a request failure shows the generic network text.
 */
package com.jalsatra.news.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.response.LoginResponseBean;

import java.util.Map;

/**
 * 注册：手机号、验证码、密码、昵称；成功后用户存为第 1 行（已登录），返回 RESULT_OK
 */
public class RegisterActivity extends BaseActivity {
    private EditText etRegisterPhone, etRegisterCode, etRegisterPassword, etRegisterNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle("注册");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etRegisterPhone = (EditText) findViewById(R.id.etRegisterPhone);
        etRegisterCode = (EditText) findViewById(R.id.etRegisterCode);
        etRegisterPassword = (EditText) findViewById(R.id.etRegisterPassword);
        etRegisterNickname = (EditText) findViewById(R.id.etRegisterNickname);
        findViewById(R.id.tvRegisterSendCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed and passed as is, even when empty.
                AccountNet.sendCode(mContext, etRegisterPhone.getText().toString().trim());
            }
        });
        findViewById(R.id.tvRegisterSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        String phone = etRegisterPhone.getText().toString().trim();
        String code = etRegisterCode.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as part of it; phone
        // and code are trimmed.
        String password = etRegisterPassword.getText().toString();
        // Checks run in field order and stop at the first empty one, so only one prompt shows per
        // tap; the nickname is optional and may be sent empty.
        if (strIsEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (strIsEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (strIsEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        // Starts from the shared user parameters so the request carries the same base fields as
        // the list pages, then adds the form fields.
        Map<String, String> params = AccountNet.userParams(this);
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        params.put("nickName", etRegisterNickname.getText().toString().trim());
        HttpHelper.getInstance().post(null, AccountNet.REGISTER, params, new HttpCallBack<LoginResponseBean>() {
            @Override
            public void onSuccess(LoginResponseBean result) {
                if (result.code != 0 || result.data == null) {
                    showToast(strIsEmpty(result.message) ? "注册失败" : result.message);
                    return;
                }
                AccountNet.saveLogin(mContext, result);
                showToast("注册成功");
                // RESULT_OK is set before finish so the caller's onActivityResult sees the
                // registration.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String e) {
                showToast(Configs.INTENT_ERROR);
            }
        });
    }
}

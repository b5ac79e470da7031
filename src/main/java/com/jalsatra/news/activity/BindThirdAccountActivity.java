/*
 * A form that binds a phone number to an account. One button asks AccountNet to send a code to the
 * entered number. The other checks both fields and posts them, with the user parameters, to the
 * bind endpoint. A reply with code 0 and data is handed to AccountNet.saveLogin, and the page
 * returns RESULT_OK and closes. Any other reply shows the server message or a fallback text, and a
 * network failure shows the shared error text.
 */
package com.jalsatra.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.firstpage.AccountNet;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.response.LoginResponseBean;

import java.util.Map;

/**
 * 第三方账号绑定手机号（手机号和验证码）：成功后手机号存进用户第 1 行，返回 RESULT_OK
 */
public class BindThirdAccountActivity extends BaseActivity {
    /**
     * Both fields are read and trimmed at the moment a button is tapped.
     */
    private EditText etBindPhone, etBindCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setTitle("绑定手机号");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etBindPhone = (EditText) findViewById(R.id.etBindPhone);
        etBindCode = (EditText) findViewById(R.id.etBindCode);
        findViewById(R.id.tvBindSendCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number at tap time, so edits made after the page opened are used.
                AccountNet.sendCode(mContext, etBindPhone.getText().toString().trim());
            }
        });
        findViewById(R.id.tvBindSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private void bind() {
        String phone = etBindPhone.getText().toString().trim();
        String code = etBindCode.getText().toString().trim();
        // Phone is checked before code, so when both are empty only the phone prompt appears.
        if (strIsEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (strIsEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // Starts from the shared user parameters and adds phone and code, replacing any keys with
        // the same names.
        Map<String, String> params = AccountNet.userParams(this);
        params.put("phone", phone);
        params.put("code", code);
        HttpHelper.getInstance().post(null, AccountNet.BIND_PHONE, params, new HttpCallBack<LoginResponseBean>() {
            @Override
            public void onSuccess(LoginResponseBean result) {
                // A nonzero code and missing data both count as failure; an empty server message
                // falls back to a generic text.
                if (result.code != 0 || result.data == null) {
                    showToast(strIsEmpty(result.message) ? "绑定失败" : result.message);
                    return;
                }
                // The whole reply is stored before the result is set, so the login data is saved
                // before the caller receives RESULT_OK.
                AccountNet.saveLogin(mContext, result);
                showToast("绑定成功");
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

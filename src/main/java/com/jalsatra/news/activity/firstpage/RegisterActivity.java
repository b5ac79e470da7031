package com.jalsatra.news.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.response.LoginResponseBean;

import java.util.Map;

/**
 * 注册：手机号、密码、昵称；成功后用户存为第 1 行（已登录），返回 RESULT_OK
 */
public class RegisterActivity extends BaseActivity {
    private EditText etRegisterPhone, etRegisterPassword, etRegisterNickname;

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
        etRegisterPassword = (EditText) findViewById(R.id.etRegisterPassword);
        etRegisterNickname = (EditText) findViewById(R.id.etRegisterNickname);
        findViewById(R.id.tvRegisterSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        final String phone = etRegisterPhone.getText().toString().trim();
        String password = etRegisterPassword.getText().toString();
        final String nickname = etRegisterNickname.getText().toString().trim();
        if (strIsEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (strIsEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        Map<String, String> params = AccountNet.userParams(this);
        params.put("phone", phone);
        params.put("password", password);
        params.put("nickName", nickname);
        HttpHelper.getInstance().post(null, AccountNet.REGISTER, params, new HttpCallBack<LoginResponseBean>() {
            @Override
            public void onSuccess(LoginResponseBean result) {
                if (result.code != 0 || result.data == null) {
                    showToast(strIsEmpty(result.message) ? "注册失败" : result.message);
                    return;
                }
                UserDao userDao = new UserDao(mContext);
                UserClass user = userDao.queryForId(1);
                if (user == null) {
                    user = new UserClass();
                    user.setId(1);
                }
                user.setIs_login(1);
                user.setToken(result.data.token);
                user.setTelephone(result.data.phone);
                user.setNickname(result.data.nickName);
                user.setImg_url(result.data.imgUrl);
                userDao.createOrUpdate(user);
                showToast("注册成功");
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

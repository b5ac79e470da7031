package com.jalsatra.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.firstpage.AccountNet;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.response.AllBackData;

import java.util.Map;

/**
 * 第三方账号绑定手机号：成功后手机号存进用户第 1 行，返回 RESULT_OK
 */
public class BindThirdAccountActivity extends BaseActivity {
    private EditText etBindPhone;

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
        findViewById(R.id.tvBindSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private void bind() {
        final String phone = etBindPhone.getText().toString().trim();
        if (strIsEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        Map<String, String> params = AccountNet.userParams(this);
        params.put("phone", phone);
        HttpHelper.getInstance().post(null, AccountNet.BIND_PHONE, params, new HttpCallBack<AllBackData>() {
            @Override
            public void onSuccess(AllBackData result) {
                if (result.code != 0) {
                    showToast(strIsEmpty(result.message) ? "绑定失败" : result.message);
                    return;
                }
                UserDao userDao = new UserDao(mContext);
                UserClass user = userDao.queryForId(1);
                user.setTelephone(phone);
                userDao.createOrUpdate(user);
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

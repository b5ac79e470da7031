/*
 * Invite-friends page with a back button. It posts the user parameters plus v=1 to the
 * point-message endpoint. When the reply has code "0" and a nonempty inviteMessage, that message
 * replaces the text in the message view.
 */
package com.jalsatra.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.firstpage.AccountNet;
import com.jalsatra.news.dataclass.IntegrationTaskDataClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.net.Net;

import java.util.Map;

/**
 * 邀请好友：邀请提示（积分任务提示里的 inviteMessage）和应用的下载链接
 */
public class InviteFriendsActivity extends BaseActivity {
    private TextView tvInviteMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        setTitle("邀请好友");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvInviteMessage = (TextView) findViewById(R.id.tvInviteMessage);
        Map<String, String> params = AccountNet.userParams(this);
        params.put("v", "1");
        HttpHelper.getInstance().post(null, Net.GET_POINT_MESSAGE, params, new HttpCallBack<IntegrationTaskDataClass>() {
            @Override
            public void onSuccess(IntegrationTaskDataClass result) {
                // code is compared as the string "0". Any other reply, missing data or an empty
                // message leaves whatever text the layout already holds.
                if ("0".equals(result.code) && result.data != null && !TextUtils.isEmpty(result.data.getInviteMessage())) {
                    tvInviteMessage.setText(result.data.getInviteMessage());
                }
            }
        });
    }
}

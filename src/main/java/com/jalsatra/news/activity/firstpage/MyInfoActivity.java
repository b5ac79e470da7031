/*
 * Shows the profile stored in local user row 1: the back control closes the page, and the
 * nickname, phone and head image are read once in onCreate from that row.
 */
package com.jalsatra.news.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人信息：用户第 1 行的头像、昵称和手机号
 */
public class MyInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        setTitle("个人信息");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Row 1 is the local user record that the settings and register pages also work on; with
        // no such row the views keep their layout defaults.
        UserClass user = new UserDao(this).queryForId(1);
        if (user == null) {
            return;
        }
        ((TextView) findViewById(R.id.tvMyInfoNickname)).setText(user.getNickname());
        ((TextView) findViewById(R.id.tvMyInfoPhone)).setText(strIsEmpty(user.getTelephone()) ? "未绑定" : user.getTelephone());
        // An empty image address skips the loader so the head view keeps its layout image, just as
        // an empty phone shows the unbound text instead.
        if (!strIsEmpty(user.getImg_url())) {
            ImageLoader.getInstance().displayImage(user.getImg_url(), (ImageView) findViewById(R.id.ivMyInfoHead), Options.getListOptions());
        }
    }
}

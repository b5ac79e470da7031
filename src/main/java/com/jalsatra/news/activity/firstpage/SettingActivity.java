/*
 * Edits the local settings and ends the login. Two check boxes write the night-mode and no-picture
 * flags straight into settings row 1. The logout control is shown only when user row 1 is logged
 * in; it blanks that user's login fields, then fetches a fresh session before closing. The
 * settings object read in onCreate is shared by both listeners, so each toggle saves both flags as
 * they currently stand.
 */
package com.jalsatra.news.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.util.BaseTools;

/**
 * 设置：夜间模式、无图模式（设置第 1 行），退出登录（清掉用户第 1 行的登录信息，换一个游客会话）
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final SettingDao settingDao = new SettingDao(this);
        final SettingClass setting = settingDao.queryForId(1);
        CheckBox cbNightMode = (CheckBox) findViewById(R.id.cbNightMode);
        CheckBox cbNoPic = (CheckBox) findViewById(R.id.cbNoPic);
        // Flags are stored as ints where any nonzero value counts as on, and the listeners write 1
        // or 0. setChecked runs before the listeners are attached, so the initial state does not
        // trigger an update.
        cbNightMode.setChecked(setting.getIsNightStyle() != 0);
        cbNoPic.setChecked(setting.getIsNoPic() != 0);
        cbNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setIsNightStyle(isChecked ? 1 : 0);
                settingDao.update(setting);
            }
        });
        cbNoPic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setIsNoPic(isChecked ? 1 : 0);
                settingDao.update(setting);
            }
        });
        final UserDao userDao = new UserDao(this);
        UserClass user = userDao.queryForId(1);
        View tvLogout = findViewById(R.id.tvLogout);
        tvLogout.setVisibility(user != null && user.getIs_login() != 0 ? View.VISIBLE : View.GONE);
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read again on click rather than reusing the one from onCreate, so the
                // update starts from its current contents.
                UserClass user = userDao.queryForId(1);
                user.setIs_login(0);
                user.setToken("");
                user.setTelephone("");
                user.setNickname("");
                user.setImg_url("");
                // createOrUpdate writes the cleared fields back to row 1; the toast and finish
                // wait for the session request's callback.
                userDao.createOrUpdate(user);
                // 登录绑在了原会话上，换一个游客会话
                BaseTools.getInstance().getSessionRequestNet(mContext, new BaseTools.GetSessionRequestNetInterFace() {
                    @Override
                    public void doMyWork() {
                        showToast("已退出登录");
                        finish();
                    }
                });
            }
        });
    }
}

/*
 * Shows the About Us page: a back button that closes it and a version label read from the settings
 * row with id 1.
 */
package com.jalsatra.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.SettingClass;

/**
 * 关于我们：应用名和版本（设置第 1 行）
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle("关于我们");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When no setting comes back, the label shows only the prefix with nothing after it,
        // rather than failing on the null.
        SettingClass setting = new SettingDao(this).queryForId(1);
        ((TextView) findViewById(R.id.tvAboutVersion)).setText("版本 " + (setting == null ? "" : setting.getViewVersion()));
    }
}

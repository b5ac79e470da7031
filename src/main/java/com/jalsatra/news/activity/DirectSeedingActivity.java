/*
 * Web page activity whose showPage opens the passed item's page under the live-broadcast title.
 */
package com.jalsatra.news.activity;

import com.jalsatra.news.activity.webview.WebUrlActivity;

/**
 * 直播：打开直播条目的网页
 */
public class DirectSeedingActivity extends WebUrlActivity {

    @Override
    protected void showPage() {
        openItem("直播");
    }
}

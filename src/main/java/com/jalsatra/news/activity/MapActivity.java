/*
 * Web page activity whose showPage opens the URL from the "url" extra under the map title.
 */
package com.jalsatra.news.activity;

import com.jalsatra.news.activity.webview.WebUrlActivity;

/**
 * 地图：打开给出的地图网页（extra url）
 */
public class MapActivity extends WebUrlActivity {

    @Override
    protected void showPage() {
        open("地图", getIntent().getStringExtra("url"));
    }
}

/*
 * Web page activity whose showPage opens the passed news item's link, with a null title.
 */
package com.jalsatra.news.activity;

import com.jalsatra.news.activity.webview.WebUrlActivity;

/**
 * 链接新闻：打开新闻条目的链接网页
 */
public class ChainWebView extends WebUrlActivity {

    @Override
    protected void showPage() {
        openItem(null);
    }
}

/*
 * Opens the link of the news item passed in, titled by that item.
 */
package com.jalsatra.news.activity.webview;

/**
 * 外接网页：打开条目给出的外部网页
 */
public class ActWebView extends WebUrlActivity {

    @Override
    protected void showPage() {
        openItem(null);
    }
}

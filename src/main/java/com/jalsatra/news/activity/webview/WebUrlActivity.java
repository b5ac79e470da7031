/*
 * Base web page. onCreate sets up a JavaScript-enabled WebView that keeps link clicks inside
 * itself, then calls showPage, which subclasses override to pick a title and address. The default
 * reads the title and intentUrl extras; openItem derives both from a serialized news item, and
 * open sets the title and loads the address. Back walks the WebView history before leaving the
 * page.
 */
package com.jalsatra.news.activity.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.dataclass.NewListItemDataClass;

/**
 * 打开一个网址（extra intentUrl），标题为 extra title；其他网页页面改写 showPage 取各自的网址和标题
 */
public class WebUrlActivity extends BaseActivity {

    private WebView wvNewsWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wvNewsWeb = (WebView) findViewById(R.id.wvNewsWeb);
        wvNewsWeb.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this view rather than handing links to a
        // browser.
        wvNewsWeb.setWebViewClient(new WebViewClient());
        showPage();
    }

    protected void showPage() {
        open(getIntent().getStringExtra("title"), getIntent().getStringExtra("intentUrl"));
    }

    /** 新闻条目（extra newscontent）的链接，没有链接时取正文地址；title 为 null 时用条目标题 */
    protected void openItem(String title) {
        NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        if (info == null) {
            open(title, null);
        } else {
            // E.g. an item with an empty url but a content url loads the content url; a null info
            // still sets the title but loads nothing.
            open(title == null ? info.getTitle() : title, TextUtils.isEmpty(info.getUrl()) ? info.getContentUrl() : info.getUrl());
        }
    }

    protected void open(String title, String url) {
        setTitle(title == null ? "" : title);
        if (!TextUtils.isEmpty(url)) {
            wvNewsWeb.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (wvNewsWeb.canGoBack()) {
            wvNewsWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        wvNewsWeb.destroy();
        super.onDestroy();
    }
}

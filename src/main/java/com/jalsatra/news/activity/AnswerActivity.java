package com.jalsatra.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsatra.news.R;

/**
 * 问答活动：打开给出的问答网页（extra url）
 */
public class AnswerActivity extends BaseActivity {

    private WebView wvNewsWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        String url = getIntent().getStringExtra("url");
        setTitle("问答");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wvNewsWeb = (WebView) findViewById(R.id.wvNewsWeb);
        wvNewsWeb.getSettings().setJavaScriptEnabled(true);
        wvNewsWeb.setWebViewClient(new WebViewClient());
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

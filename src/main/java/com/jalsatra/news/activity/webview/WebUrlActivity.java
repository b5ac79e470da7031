package com.jalsatra.news.activity.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;

/**
 * 打开一个网址（extra intentUrl），标题为 extra title
 */
public class WebUrlActivity extends BaseActivity {

    private WebView wvNewsWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        String url = getIntent().getStringExtra("intentUrl");
        setTitle(getIntent().getStringExtra("title"));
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

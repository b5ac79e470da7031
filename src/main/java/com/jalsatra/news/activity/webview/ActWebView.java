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
 * 外接网页：打开条目给出的外部网页
 */
public class ActWebView extends BaseActivity {

    private WebView wvNewsWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        String url = null;
        if (info != null) {
            url = TextUtils.isEmpty(info.getUrl()) ? info.getContentUrl() : info.getUrl();
        }
        setTitle(info == null ? "" : info.getTitle());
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

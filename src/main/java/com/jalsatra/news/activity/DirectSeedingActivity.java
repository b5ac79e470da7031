package com.jalsatra.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsatra.news.R;
import com.jalsatra.news.dataclass.NewListItemDataClass;

/**
 * 直播：打开直播条目的网页
 */
public class DirectSeedingActivity extends BaseActivity {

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
        setTitle("直播");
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

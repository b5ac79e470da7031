/*
 * Shows mall information in a WebView. onCreate sets up the WebView, then posts the app id to the
 * mall-info endpoint and loads the URL from the response data. Unlike the other mall screens here,
 * it does not register with MallActContainer.
 */
package com.jalsatra.news.mall.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.control.ThemeSkin;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.mall.vo.MallInfoResult;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.view.TopBarView;

import java.util.HashMap;

public class MallInfoActivity extends BaseActivity {
    private TopBarView topBarView;

    private WebView infoContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_main_info);
        initWidget();

        getInfo();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        topBarView = (TopBarView) findViewById(R.id.mall_main_info_top_bar);
        topBarView.addMainTopBarView(this, ThemeSkin.mall_main_info);

        infoContent = (WebView) findViewById(R.id.mall_main_info_content);
        infoContent.getSettings().setJavaScriptEnabled(true);
        // No http resource loads inside an https page. The setting exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//(5.0)
            infoContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){//(4.2)
            // From API 17, media on the page may start playing without a tap from the user.
            infoContent.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // The page's viewport meta tag is honoured, and the page first opens zoomed out to fit the
        // screen width.
        infoContent.getSettings().setUseWideViewPort(true);
        infoContent.getSettings().setLoadWithOverviewMode(true);
    }

    private void getInfo() {
        mParams = new HashMap<>();
        mParams.put("appId", Configs.appId);
        HttpHelper.getInstance().post(null, Net.MALL_MAIN_INFO, mParams, new HttpCallBack<MallInfoResult>() {
            @Override
            public void onSuccess(MallInfoResult result) {
                // The response's data field is loaded directly as a URL.
                infoContent.loadUrl(result.getData());
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once, even when the WebView has moved on to further pages.
        finish();
    }
}

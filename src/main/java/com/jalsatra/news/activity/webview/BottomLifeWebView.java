/*
 * Web page for life and points-mall content. onCreate reads the source, url and title extras, sets
 * up the WebView and loads the url; the exchange control is shown only for a mall goods page that
 * carries a goods id. Exchange opens ExchangeGoodsActivity for a result, and a successful exchange
 * closes this page too. Leaving a page whose source is finish reports RESULT_OK to whoever opened
 * it, and back steps through the WebView history before closing.
 */
package com.jalsatra.news.activity.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.mall.activity.ExchangeGoodsActivity;
import com.jalsatra.news.mall.vo.index.GoodsDetail;

/**
 * 生活/积分网页：加载 url，标题为 location。
 * source 为 "mall" 时是商品页，底部提供兑换（ExchangeGoodsActivity，goodsId 取自 goodsDetail）；
 * source 为 "finish" 时是兑换成功页，关闭时返回 RESULT_OK。
 */
public class BottomLifeWebView extends BaseActivity implements View.OnClickListener {
    /** 从商品页打开兑换 */
    private static final int REQUEST_EXCHANGE = 1;

    /**
     * Bound through the ID annotation rather than findViewById; both fields are used right after
     * setContentView, so they must be bound by then.
     */
    @ID("wv_bottom_life")
    private WebView webView;
    @ID("tv_bottom_life_exchange")
    private TextView tvExchange;

    private String source;
    private GoodsDetail goodsDetail;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_life_webview);
        findViewById(R.id.llCommonTitleBack).setOnClickListener(this);
        tvExchange.setOnClickListener(this);

        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("location");
        // The fixed mall title applies only when no location title is given and isShowTitle is
        // integral.
        if (strIsEmpty(title) && "integral".equals(intent.getStringExtra("isShowTitle"))) {
            title = "积分商城";
        }
        // With no title the bar starts blank and is later filled from the page's own title in
        // onReceivedTitle.
        final boolean titleFromPage = strIsEmpty(title);
        setTitle(titleFromPage ? "" : title);

        // The instanceof check also fails for a missing extra, so goodsDetail stays null and the
        // exchange control stays hidden.
        if ("mall".equals(source) && intent.getSerializableExtra("goodsDetail") instanceof GoodsDetail) {
            goodsDetail = (GoodsDetail) intent.getSerializableExtra("goodsDetail");
        }
        tvExchange.setVisibility(goodsDetail != null && !strIsEmpty(goodsDetail.getGoodsId()) ? View.VISIBLE : View.GONE);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView instead of an outside browser, so back
                // navigation can return through it.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (titleFromPage && pageTitle != null) {
                    setTitle(pageTitle);
                }
            }
        });
        if (!strIsEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCommonTitleBack:
                close();
                break;
            case R.id.tv_bottom_life_exchange:
                Intent intent = new Intent(this, ExchangeGoodsActivity.class);
                // Only reachable while the control is visible, which requires a goodsDetail with a
                // goods id.
                intent.putExtra("goodsId", goodsDetail.getGoodsId());
                startActivityForResult(intent, REQUEST_EXCHANGE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    /** 兑换成功页关闭时告知兑换页已完成 */
    private void close() {
        // Only the finish source reports RESULT_OK; other sources close with the default result.
        if ("finish".equals(source)) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 兑换完成后商品页也关闭，回到商城
        if (requestCode == REQUEST_EXCHANGE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

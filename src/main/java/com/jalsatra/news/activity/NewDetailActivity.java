/*
 * Shows one news article in a WebView and records the visit. onCreate reads the item and ids from
 * the intent and picks the title by origin. It then loads the item's url (or contentUrl), stores
 * the entry time, makes sure a session exists, and requests reading points. The share button
 * builds a ShareDialogBean from the item and opens ShareDialog. A refreshing favourite action
 * there returns RESULT_OK with newsIndex. onDestroy reports the visit with entry and exit times
 * when a user row exists, then destroys the WebView.
 */
package com.jalsatra.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsatra.news.R;
import com.jalsatra.news.common.UserIntegralSystem;
import com.jalsatra.news.common.VisitRecord;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dataclass.ShareDialogBean;
import com.jalsatra.news.dataclass.ShareItemDataClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.fragement.NewListFragement;
import com.jalsatra.news.dataclass.NewBusinessDetail;
import com.jalsatra.news.util.BaseTools;
import com.umeng.socialize.UMShareAPI;

import java.util.Date;

/**
 * 新闻详情：打开新闻的网页，记录浏览（进入、离开时间），阅读得积分，底部分享
 * 来自列表（JumpControl）、问政（fromWhere）、商情（fromactivity、position）
 */
public class NewDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView wvNewDetail;
    private NewListItemDataClass.NewListInfo newListInfo;
    private String informationId;
    private String columnsId;
    private String fromWhere;
    private String fromactivity;
    /**
     * Row index in the caller's list, or -1 when neither extra is given; sent back when the
     * favourite state changes.
     */
    private int newsIndex;
    /**
     * Paired with the time taken in onDestroy to form the visit record.
     */
    private Date intoTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
        Intent intent = getIntent();
        newListInfo = (NewListItemDataClass.NewListInfo) intent.getSerializableExtra("newscontent");
        columnsId = intent.getStringExtra("columnsId");
        fromWhere = intent.getStringExtra("fromWhere");
        fromactivity = intent.getStringExtra("fromactivity");
        // "newsIndex" wins over "position". Example: only position=3 gives 3, and neither extra
        // gives -1.
        newsIndex = intent.getIntExtra("newsIndex", intent.getIntExtra("position", -1));
        informationId = intent.getStringExtra("informationId");
        // An explicit "informationId" extra wins; otherwise the id is taken from the item.
        if (TextUtils.isEmpty(informationId) && newListInfo != null) {
            informationId = newListInfo.getInformationId();
        }

        findViewById(R.id.llCommonTitleBack).setOnClickListener(this);
        findViewById(R.id.tvNewDetailShare).setOnClickListener(this);
        // fromWhere "governance" takes precedence over fromactivity; every other case gets the
        // news title.
        setTitle("governance".equals(fromWhere) ? "问政详情" : ("商情".equals(fromactivity) ? "商情详情" : "新闻详情"));

        wvNewDetail = (WebView) findViewById(R.id.wvNewDetail);
        wvNewDetail.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        wvNewDetail.setWebViewClient(new WebViewClient());
        Configs.applyFontSize(this, wvNewDetail);
        if (newListInfo != null) {
            // url wins over contentUrl; when both are empty, the WebView stays blank.
            String url = TextUtils.isEmpty(newListInfo.getUrl()) ? newListInfo.getContentUrl() : newListInfo.getUrl();
            if (!TextUtils.isEmpty(url)) {
                wvNewDetail.loadUrl(url);
            }
        }

        intoTime = new Date();
        // 浏览记录要用会话，没有就先取一个
        UserClass user = new UserDao(this).queryForId(1);
        // A missing user row and an empty session id both trigger the session request.
        if (user == null || TextUtils.isEmpty(user.getSessionId())) {
            BaseTools.getInstance().getSessionRequestNet(this, null);
        }
        // Points are requested only when an id is known.
        if (!TextUtils.isEmpty(informationId)) {
            UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(this, informationId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCommonTitleBack:
                finish();
                break;
            case R.id.tvNewDetailShare:
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        // Without an item there is nothing to share, so the button does nothing.
        if (newListInfo == null) {
            return;
        }
        ShareDialogBean bean = new ShareDialogBean();
        // Each share field falls back in turn. The URL is shareUrl, else url. The image is
        // shareImgUrl, else the first comma-separated entry of images, else the app default. The
        // title is shareTitle, else title. Example: images "a.jpg,b.jpg" with no shareImgUrl
        // shares a.jpg.
        bean.shareUrl = TextUtils.isEmpty(newListInfo.shareUrl) ? newListInfo.url : newListInfo.shareUrl;
        if (!TextUtils.isEmpty(newListInfo.shareImgUrl)) {
            bean.shareImageUrl = newListInfo.shareImgUrl;
        } else if (!TextUtils.isEmpty(newListInfo.images)) {
            bean.shareImageUrl = newListInfo.images.split(",")[0];
        } else {
            bean.shareImageUrl = Configs.shareImageUrl;
        }
        bean.newsId = newListInfo.id;
        bean.title = newListInfo.title;
        bean.shareTitle = TextUtils.isEmpty(newListInfo.shareTitle) ? newListInfo.title : newListInfo.shareTitle;
        bean.shareContext = newListInfo.synopsis;
        bean.informationId = informationId;
        bean.sourceType = newListInfo.sourceType;
        // 先问服务器是否已收藏，再显示分享框
        new ShareDialog(this, wvNewDetail, new String[]{"赞", "收藏", "字体设置", "无图模式", "夜间模式", "举报"}, bean,
                new ShareDialog.MyDialogListener() {
                    @Override
                    public void onClick(ShareItemDataClass shareDataClass, Boolean isRefresh, int position) {
                        // Only a refreshing favourite action sets a result; other actions leave
                        // the caller's result as it was.
                        if (isRefresh && "收藏".equals(shareDataClass.getShareName())) {
                            setResult(RESULT_OK, new Intent().putExtra("newsIndex", newsIndex));
                        }
                    }
                }, newsIndex, (NewListFragement) null, (NewBusinessDetail.NewBusinessDetailInfo) null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so its sharing flows can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        UserClass user = new UserDao(this).queryForId(1);
        // The visit is reported only when a user row exists; newListInfo may be null if no item
        // was passed.
        if (user != null) {
            VisitRecord.visitIntoDetailRecord(this, newListInfo, intoTime, new Date());
        }
        wvNewDetail.destroy();
        super.onDestroy();
    }
}

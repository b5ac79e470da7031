/*
 * Shows a special-topic page. The header starts with the passed item's title. A post to
 * SPECIAL_DETAIL_URL with appId, informationId and columnsId returns the topic detail, whose share
 * title, synopsis and first page of news then fill the header and list. Row taps go through
 * JumpControl.commonJumpActivity. The top bar's share action calls showBarShareDialog, which
 * merges the item's share data with the loaded detail. detail stays null until the request
 * succeeds, so sharing earlier uses the item alone.
 */
package com.jalsatra.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.adapter.NewListAdapter;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.control.JumpControl;
import com.jalsatra.news.control.ThemeSkin;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dataclass.ShareDialogBean;
import com.jalsatra.news.fragement.HomePagerReadilyShootFragement;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.interfacer.TopBarShareInf;
import com.jalsatra.news.response.GetSpecialDetailClass;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.view.TopBarView;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 专题：专题的摘要和它的新闻，点一条经 JumpControl 打开；顶栏的分享分享整个专题
 */
public class NewDetailZhuanTiActivity_AndroidCreate extends BaseActivity implements TopBarShareInf {
    /**
     * Topic detail endpoint; the reply is parsed as GetSpecialDetailClass.
     */
    public static final String SPECIAL_DETAIL_URL = "http://api.news.example/news/special.html";

    private NewListItemDataClass.NewListInfo newListInfo;
    private String columnsId;
    /**
     * Null until the detail request succeeds; showBarShareDialog checks for it.
     */
    private GetSpecialDetailClass.ZhuanTiDetailInfo detail;
    private NewListAdapter adapter;
    private TextView tvZhuanTiTitle;
    private TextView tvZhuanTiSynopsis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail_zhuanti);
        newListInfo = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        columnsId = getIntent().getStringExtra("columnsId");
        String informationId = getIntent().getStringExtra("informationId");
        // An explicit "informationId" extra wins; otherwise the id comes from the item.
        if (TextUtils.isEmpty(informationId) && newListInfo != null) {
            informationId = newListInfo.getInformationId();
        }

        TopBarView topBarView = (TopBarView) findViewById(R.id.topBarZhuanTi);
        // Installs the special-topic top bar from the current skin and routes its share button to
        // showBarShareDialog.
        topBarView.addMainTopBarView(this, ThemeSkin.news_special_top_bar);
        topBarView.setShareInf(this);

        tvZhuanTiTitle = (TextView) findViewById(R.id.tvZhuanTiTitle);
        tvZhuanTiSynopsis = (TextView) findViewById(R.id.tvZhuanTiSynopsis);
        if (newListInfo != null) {
            // Shown at once, so the header is not empty while the detail loads.
            tvZhuanTiTitle.setText(newListInfo.getTitle());
        }
        ListView lvZhuanTi = (ListView) findViewById(R.id.lvZhuanTi);
        adapter = new NewListAdapter(this, null);
        lvZhuanTi.setAdapter(adapter);
        lvZhuanTi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpControl.commonJumpActivity(NewDetailZhuanTiActivity_AndroidCreate.this, adapter.getItem(position), columnsId, position, 291);
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        // Missing ids are sent as empty strings rather than null values.
        params.put("informationId", informationId == null ? "" : informationId);
        params.put("columnsId", columnsId == null ? "" : columnsId);
        HttpHelper.getInstance().post(this, SPECIAL_DETAIL_URL, params, new HttpCallBack<GetSpecialDetailClass>() {
            @Override
            public void onSuccess(GetSpecialDetailClass result) {
                // A null reply, a nonzero code or missing data shows the server message or a
                // fallback, and leaves the page as built from the item.
                if (result == null || result.code != 0 || result.data == null) {
                    showToast(result == null || TextUtils.isEmpty(result.message) ? "获取专题失败" : result.message);
                    return;
                }
                detail = result.data;
                // shareTitle replaces the item title only when it is nonempty; the synopsis is set
                // even when it is null.
                if (!TextUtils.isEmpty(detail.shareTitle)) {
                    tvZhuanTiTitle.setText(detail.shareTitle);
                }
                tvZhuanTiSynopsis.setText(detail.synopsis);
                // Rows are replaced only when the first page is present.
                if (detail.firstPageData != null) {
                    adapter.refreshAdapter(detail.firstPageData.dataList);
                }
            }
        });
    }

    /** 顶栏分享：分享这个专题 */
    @Override
    public void showBarShareDialog() {
        // Starts from a blank bean, which is replaced by one built from the item when there is
        // one. The detail then overrides url and title when they are nonempty, and always sets the
        // synopsis. Example: item title X and detail shareTitle Y give shareTitle Y.
        ShareDialogBean bean = new ShareDialogBean();
        if (newListInfo != null) {
            bean = HomePagerReadilyShootFragement.shareBeanOf(newListInfo);
        }
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.shareUrl)) {
                bean.shareUrl = detail.shareUrl;
            }
            if (!TextUtils.isEmpty(detail.shareTitle)) {
                bean.shareTitle = detail.shareTitle;
            }
            bean.shareContext = detail.synopsis;
        }
        // Falls back to the app default image when neither source supplied one.
        if (TextUtils.isEmpty(bean.shareImageUrl)) {
            bean.shareImageUrl = Configs.shareImageUrl;
        }
        // Opens the dialog with favourite, night mode and report options, at position 0.
        BaseTools.getInstance().openShareDialog(this, null, new String[]{"收藏", "夜间模式", "举报"}, bean, null, 0, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

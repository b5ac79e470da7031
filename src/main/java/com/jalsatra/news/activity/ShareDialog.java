/*
 * Shows a bottom-sheet dialog for a news or snapshot item. The sheet holds a grid of share targets
 * and action items, sends shares through the Umeng ShareAction API, and posts praise, collect,
 * report, delete and share-log requests over xUtils and HttpHelper. Two of the constructors build
 * and show the view at once through setDialogView, which runs initView, then initData, then
 * getSessionIdAndToken. The third constructor first asks the server whether the item is collected
 * and builds the view only when that request ends. Grid clicks are routed by item label, and
 * report codes are chosen in a separate DialogView. The shared fields sessionId, token and
 * platform are written before the requests and callbacks that read them.
 */
package com.jalsatra.news.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.firstpage.LoginActivity;
import com.jalsatra.news.adapter.CommonAdapter;
import com.jalsatra.news.common.UserIntegralSystem;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.CollectedDataClass;
import com.jalsatra.news.dataclass.DeleteShootInfoDataClass;
import com.jalsatra.news.dataclass.DoPraiseDataClass;
import com.jalsatra.news.dataclass.NewBusinessDetail;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.dataclass.ShareDialogBean;
import com.jalsatra.news.dataclass.ShareItemDataClass;
import com.jalsatra.news.dataclass.ShareLogDataClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.fragement.HomePagerReadilyShootFragement;
import com.jalsatra.news.fragement.NewListFragement;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.view.DialogView;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the click listener for its own cancel areas and for every row and button of the report
 * view. All of them are routed by view id in onClick.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * The Activity behind the dialog. It is used for inflating views, for toasts, for ShareAction
     * and for runOnUiThread when calling JavaScript in the WebView.
     */
    private Activity mContext;
    private View view;
    /**
     * May be null. Font-size changes, H5 success and error callbacks and the reload after a logged
     * share only happen when a WebView was passed in.
     */
    private WebView webView;
    /**
     * Labels of the extra items appended after the five share targets. initData ignores labels it
     * does not recognise, and a repeated label adds a repeated item.
     */
    private String[] shareItem;
    private ShareItemDataClass mShareData;
    private ArrayList<ShareItemDataClass> mListShareData;
    private CommonAdapter mCommonAdapter;
    private ShareDialogBean shareDialogBean;
    /**
     * One-shot guard. Only the first successful share result in this dialog's lifetime sends the
     * share log and dismisses the dialog; later successes only notify the page.
     */
    private boolean shareSuccessSendServer = true;
    private NewBusinessDetail.NewBusinessDetailInfo newBusinessDetailInfo = null;

    private MyDialogListener listener;
    private GridView gvshareview;
    private RelativeLayout llshareview;
    private RelativeLayout rlsharecancel;
    private UserClass user;
    private String sessionId;
    private String token;
    /**
     * Numeric platform code as a string. The grid click sets it just before starting a share, and
     * the share-log requests read it after the share succeeds. It stays null until a share target
     * is chosen.
     */
    private String platform;
    /**
     * Position reported back to the listener after a praise or collect succeeds. It belongs to the
     * caller's list, unlike the grid position used to update icons here.
     */
    private int backPosition = 0;
    private NewListFragement mNewListFragement;
    private HomePagerReadilyShootFragement mMyShootFragment;

    private DialogView mDialogReport;
    /**
     * Report codes currently selected, in click order. onClick keeps the list at three codes or
     * fewer, and a successful report clears it.
     */
    private ArrayList<String> mListrReportCode;
    private View mReportView;
    private RelativeLayout rladvertisement;
    private RelativeLayout rlrepeat;
    private RelativeLayout rlobsolete;
    private RelativeLayout rlTypos;
    private RelativeLayout rlObscene;
    private RelativeLayout rlTitleexaggeration;
    private LinearLayout lldaynighmode;
    private RelativeLayout rlErropointview;
    private RelativeLayout rlopposedfact;
    private RelativeLayout rlContentformaterror;
    private RelativeLayout rlArticlesuspectedplagiarism;
    private RelativeLayout rlArticlequalitydifference;
    private RelativeLayout rlclosedialog;
    private Button btreportsubmit;

    /**
     * Comma-joined report codes kept so that mInterface can post them again once a session has
     * been obtained.
     */
    private String reportCodeTemp = "";

    private OnBottomItemCallBcak onBottomItemCallBcak;
    /**
     * Handed to BaseTools.getSessionRequestNet when no session exists. doMyWork reloads the
     * session fields and then posts the pending report from reportCodeTemp.
     */
    private BaseTools.GetSessionRequestNetInterFace mInterface;

    public interface OnBottomItemCallBcak {
        void bottomitem(boolean flag);
    }

    /**
     * Called once with isRefresh false on each grid click, before the click is handled. It is
     * called again with true and backPosition after a praise or collect succeeds; in that second
     * call the item is new and carries only its label.
     */
    public interface MyDialogListener {
        void onClick(ShareItemDataClass shareDataClass, Boolean isRefresh, int position);
    }

    /**
     * setDialogView shows the dialog, so building this object is enough to display it. mInterface
     * is assigned afterwards and is only needed once the user submits a report.
     */
    public ShareDialog(Activity context, WebView webView, String[] shareItem, ShareDialogBean shareDialogBean, MyDialogListener listener, int backPosition, HomePagerReadilyShootFragement mMyShootFragment, OnBottomItemCallBcak onBottomItemCallBcak) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        this.webView = webView;
        this.shareItem = shareItem;
        this.shareDialogBean = shareDialogBean;
        this.listener = listener;
        this.backPosition = backPosition;
        this.mMyShootFragment = mMyShootFragment;
        this.onBottomItemCallBcak = onBottomItemCallBcak;
        setDialogView();
        mInterface = new BaseTools.GetSessionRequestNetInterFace() {
            @Override
            public void doMyWork() {
                getSessionIdAndToken();
                getReportNews(reportCodeTemp);
            }
        };
    }

    /**
     * Same flow as the first constructor. With mNewListFragement set, a successful snapshot delete
     * refreshes that fragment instead of the static instances.
     */
    public ShareDialog(Activity context, WebView webView, String[] shareItem, ShareDialogBean shareDialogBean, MyDialogListener listener, int backPosition, NewListFragement mNewListFragement) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        this.webView = webView;
        this.shareItem = shareItem;
        this.shareDialogBean = shareDialogBean;
        this.listener = listener;
        this.backPosition = backPosition;
        this.mNewListFragement = mNewListFragement;
        setDialogView();
        mInterface = new BaseTools.GetSessionRequestNetInterFace() {
            @Override
            public void doMyWork() {
                getSessionIdAndToken();
                getReportNews(reportCodeTemp);
            }
        };
    }

    /**
     * Loads the session first so that the isCollected request carries it. The view is built and
     * shown only inside isCollectCallBack, so the dialog appears after the check finishes, whether
     * it succeeds, fails or is cancelled. This constructor uses DialogStyle rather than
     * transparentFrameWindowStyle.
     */
    public ShareDialog(Activity context, WebView webView, String[] shareItem, ShareDialogBean shareDialogBean, MyDialogListener listener, int backPosition, NewListFragement mNewListFragement, NewBusinessDetail.NewBusinessDetailInfo newBusinessDetailInfo) {
        super(context, R.style.DialogStyle);
        shareSuccessSendServer = true;
        this.mContext = context;
        this.webView = webView;
        this.shareItem = shareItem;
        this.shareDialogBean = shareDialogBean;
        this.listener = listener;
        this.backPosition = backPosition;
        this.mNewListFragement = mNewListFragement;
        this.newBusinessDetailInfo = newBusinessDetailInfo;
        getSessionIdAndToken();
        isCollect();
    }

    /**
     * Each final outcome sets isCollected, builds and shows the view, and sets up mInterface. As a
     * result the collect icon chosen in initData reflects the server's answer, and it falls back
     * to "not collected" on any failure.
     */
    private class isCollectCallBack implements Callback.ProgressCallback<String> {

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject data = new JSONObject(result);
                // A response such as {"data":true} marks the item collected. A missing "data" key,
                // or a value optBoolean cannot read as a boolean, counts as not collected.
                if (data.has("data")) {
                    shareDialogBean.setIsCollected(data.optBoolean("data"));
                } else {
                    shareDialogBean.setIsCollected(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                shareDialogBean.setIsCollected(false);
            }
            // Built only here, after isCollected is known, because initData picks the collect icon
            // from that flag.
            setDialogView();
            mInterface = new BaseTools.GetSessionRequestNetInterFace() {
                @Override
                public void doMyWork() {
                    getSessionIdAndToken();
                    getReportNews(reportCodeTemp);
                }
            };
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            shareDialogBean.setIsCollected(false);
            setDialogView();
            mInterface = new BaseTools.GetSessionRequestNetInterFace() {
                @Override
                public void doMyWork() {
                    getSessionIdAndToken();
                    getReportNews(reportCodeTemp);
                }
            };
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            shareDialogBean.setIsCollected(false);
            setDialogView();
            mInterface = new BaseTools.GetSessionRequestNetInterFace() {
                @Override
                public void doMyWork() {
                    getSessionIdAndToken();
                    getReportNews(reportCodeTemp);
                }
            };
        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * Posts appId, session, token, newsId and sourceType. The result is handled in
     * isCollectCallBack, which is the only path that shows the dialog for the third constructor.
     */
    private void isCollect() {
        RequestParams requestParamCom = new RequestParams("http://api.news.example/isCollected.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("sourceId", shareDialogBean.newsId);
        requestParamCom.addBodyParameter("sourceType", shareDialogBean.sourceType);
        x.http().post(requestParamCom, new isCollectCallBack());
    }

    /**
     * 设置dialog基本参数
     */
    private void setDialogView() {
        // A fresh layout is inflated on every call, and initView and initData then bind the grid
        // and report rows to this new view.
        view = getLayoutInflater().inflate(R.layout.share_dialog, null);
        initView();
        initData();
        // Refreshes sessionId and token from the stored user, so the requests started from this
        // view use the current login.
        getSessionIdAndToken();
        // The content fills the width and wraps its height, giving a full-width sheet sized by the
        // grid.
        super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = super.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);//设置窗口弹出动画

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // x is 0 and y is the full display height, which places the sheet at the bottom edge of
        // the screen.
        wl.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        super.onWindowAttributesChanged(wl);
        super.setCanceledOnTouchOutside(true);
        // show is called here, so any caller of setDialogView also displays the dialog.
        super.show();
    }

    /**
     * 初始化dialog界面
     */
    private void initView() {
        // Reads settings row 1. An isNightStyle of 0 leaves the share layout transparent; any
        // other value tints it semi-transparent black. If the row is missing or reading it fails,
        // the exception is only logged and the default background stays.
        try {
            SettingDao dao = new SettingDao(getContext());
            SettingClass cfg = dao.queryForId(1);
            if (cfg.isNightStyle == 0) {
                LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.lldaynighmode);
                if (mLinearLayout != null)
                    mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.lldaynighmode);
                if (mLinearLayout != null)
                    mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gvshareview = (GridView) view.findViewById(R.id.gvshareview);
        llshareview = (RelativeLayout) view.findViewById(R.id.llshareview);
        rlsharecancel = (RelativeLayout) view.findViewById(R.id.rlsharecancel);
        // The report selection and the report dialog are rebuilt together with the view, so a
        // rebuilt sheet starts with no codes selected.
        mListrReportCode = new ArrayList<>();
        // The report picker is inflated separately and wrapped in a DialogView. It is shown from
        // the grid's report item, and its rows send their clicks to this class's onClick.
        mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
        mDialogReport = new DialogView(mContext, mReportView);
        rlsharecancel.setOnClickListener(this);
        llshareview.setOnClickListener(this);
        rladvertisement = (RelativeLayout) mReportView.findViewById(R.id.rladvertisement);
        // The report layout has its own lldaynighmode container, tinted by the same night-style
        // rule as the share layout.
        lldaynighmode = (LinearLayout) mReportView.findViewById(R.id.lldaynighmode);
        try {
            SettingDao dao = new SettingDao(mContext);
            SettingClass cfg = dao.queryForId(1);
            if (cfg.isNightStyle == 0) {
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rladvertisement.setOnClickListener(this);
        rlobsolete = (RelativeLayout) mReportView.findViewById(R.id.rlobsolete);
        rlobsolete.setOnClickListener(this);
        rlrepeat = (RelativeLayout) mReportView.findViewById(R.id.rlrepeat);
        rlrepeat.setOnClickListener(this);
        rlTypos = (RelativeLayout) mReportView.findViewById(R.id.rlTypos);
        rlTypos.setOnClickListener(this);
        rlObscene = (RelativeLayout) mReportView.findViewById(R.id.rlObscene);
        rlObscene.setOnClickListener(this);
        rlTitleexaggeration = (RelativeLayout) mReportView.findViewById(R.id.rlTitleexaggeration);
        rlTitleexaggeration.setOnClickListener(this);
        rlErropointview = (RelativeLayout) mReportView.findViewById(R.id.rlErropointview);
        rlErropointview.setOnClickListener(this);
        rlopposedfact = (RelativeLayout) mReportView.findViewById(R.id.rlopposedfact);
        rlopposedfact.setOnClickListener(this);
        rlContentformaterror = (RelativeLayout) mReportView.findViewById(R.id.rlContentformaterror);
        rlContentformaterror.setOnClickListener(this);
        rlArticlesuspectedplagiarism = (RelativeLayout) mReportView.findViewById(R.id.rlArticlesuspectedplagiarism);
        rlArticlesuspectedplagiarism.setOnClickListener(this);
        rlArticlequalitydifference = (RelativeLayout) mReportView.findViewById(R.id.rlArticlequalitydifference);
        rlArticlequalitydifference.setOnClickListener(this);
        rlclosedialog = (RelativeLayout) mReportView.findViewById(R.id.rlclosedialog);
        rlclosedialog.setOnClickListener(this);
        btreportsubmit = (Button) mReportView.findViewById(R.id.btreportsubmit);
        btreportsubmit.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The five share targets always occupy grid positions 0 to 4, and the extras follow in
        // shareItem order. For example, shareItem {"收藏","赞"} puts collect at position 5 and praise
        // at 6, and those positions are later used to update their icons.
        mListShareData = new ArrayList<>();
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("QQ好友");
        mShareData.setSharePicture(R.drawable.share_qq);
        mListShareData.add(mShareData);
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("QQ空间");
        mShareData.setSharePicture(R.drawable.share_zone);
        mListShareData.add(mShareData);
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("微信好友");
        mShareData.setSharePicture(R.drawable.share_weixin);
        mListShareData.add(mShareData);
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("朋友圈");
        mShareData.setSharePicture(R.drawable.share_pengyouquan);
        mListShareData.add(mShareData);
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("新浪微博");
        mShareData.setSharePicture(R.drawable.share_weibo);
        mListShareData.add(mShareData);
        if (shareItem != null && shareItem.length > 0) {
            for (int i = 0; i < shareItem.length; i++) {
                if ("无图模式".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("无图模式");
                    mShareData.setSharePicture(R.drawable.photo);

                    mListShareData.add(mShareData);
                } else if ("夜间模式".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("夜间模式");
                    mShareData.setSharePicture(R.drawable.light);

                    mListShareData.add(mShareData);
                } else if ("字体设置".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("字体设置");
                    mShareData.setSharePicture(R.drawable.size_setting);

                    mListShareData.add(mShareData);
                } else if ("举报".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("举报");
                    mShareData.setSharePicture(R.drawable.share_jubao);

                    mListShareData.add(mShareData);
                } else if ("收藏".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("收藏");
                    // The collect icon follows isCollected. Under the third constructor, the
                    // server has already set that flag before this runs.
                    if (shareDialogBean.isCollected) {
                        mShareData.setSharePicture(R.drawable.share_soucang_yes);
                    } else {
                        mShareData.setSharePicture(R.drawable.share_soucang_no);
                    }

                    mListShareData.add(mShareData);
                } else if ("删除".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("删除");
                    mShareData.setSharePicture(R.drawable.shoot_delete_btn);

                    mListShareData.add(mShareData);
                } else if ("赞".equals(shareItem[i])) {
                    mShareData = new ShareItemDataClass();
                    mShareData.setShareName("赞");
                    // The praise icon starts pressed when isPraised is already true. A successful
                    // praise sets it to pressed in CallBack.
                    if (shareDialogBean.isPraised) {
                        mShareData.setSharePicture(R.drawable.icon_new_zan_press);
                    } else {
                        mShareData.setSharePicture(R.drawable.icon_new_zan_bg);
                    }

                    mListShareData.add(mShareData);
                }
            }
        }

        // CommonAdapter receives the ViewHolder class and mHandleCallBack. For each cell, the
        // callback fills the holder and attaches the click handling.
        mCommonAdapter = new CommonAdapter(mContext, mListShareData, R.layout.item_share, ViewHolder.class, mHandleCallBack);
        gvshareview.setAdapter(mCommonAdapter);
    }

    /**
     * Binds one grid cell and sets its click handler. The handler closes over that cell's item and
     * position, and uses the label to choose between sharing, a network action and a local setting
     * toggle.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
            ViewHolder mHolder = (ViewHolder) holder;
            final ShareItemDataClass info = (ShareItemDataClass) item;
            mHolder.ivshare_picture.setBackgroundResource(info.getSharePicture());
            mHolder.tvshare_name.setText(info.getShareName());
            try {
                SettingDao dao = new SettingDao(mContext);
                SettingClass cfg = dao.queryForId(1);
                // For the picture-mode item, the label and icon follow the stored setting rather
                // than the item's own label. getIsNoPic 1 shows 无图模式 with the non_photo icon;
                // anything else shows 有图模式 with photo. && binds tighter than ||, so either label
                // matches.
                if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("有图模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("无图模式")) {
                    if (cfg.getIsNoPic() == 1) {
                        mHolder.tvshare_name.setText("无图模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.non_photo);
                    } else {
                        mHolder.tvshare_name.setText("有图模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.photo);
                    }
                }
                // The night-mode item works the same way. getIsNightStyle 1 shows 夜间模式 with the
                // night icon; otherwise it shows 日间模式 with light.
                if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("夜间模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("日间模式")) {
                    if (cfg.getIsNightStyle() == 1) {
                        mHolder.tvshare_name.setText("夜间模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.night);
                    } else {
                        mHolder.tvshare_name.setText("日间模式");
                        mHolder.ivshare_picture.setImageResource(R.drawable.light);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHolder.llshare_item.setOnClickListener(new View.OnClickListener() { // 分享的添加点击事件
                @Override
                public void onClick(View v) {
                    // The caller is told about every click before the click is handled, with
                    // isRefresh false and this grid position.
                    if (listener != null) {
                        listener.onClick(info, false, position);
                    }
                    String shareTitle;
                    String shareContext;
                    // Titles longer than 14 characters are cut to 14 and get "..." added. A
                    // 20-character title becomes 17 characters; a title of 14 or fewer is kept as
                    // it is.
                    if (shareDialogBean != null && !TextUtils.isEmpty(shareDialogBean.shareTitle) && shareDialogBean.shareTitle.length() > 14) {
                        shareTitle = shareDialogBean.shareTitle.substring(0, 14) + "...";
                    } else {
                        shareTitle = shareDialogBean.shareTitle;
                    }

                    // The text uses the same rule with a limit of 19. For example, 25 characters
                    // become the first 19 plus "...".
                    if (shareDialogBean != null && !TextUtils.isEmpty(shareDialogBean.shareContext) && shareDialogBean.shareContext.length() > 19) {
                        shareContext = shareDialogBean.shareContext.substring(0, 19) + "...";
                    } else {
                        shareContext = shareDialogBean.shareContext;
                    }
                    // An empty or null text, or an empty title, is replaced by four spaces, so the
                    // share request never carries blank text.
                    if (shareContext == null || "".equals(shareContext)) {
                        shareContext = "    ";
                    }
                    if (TextUtils.isEmpty(shareTitle)) {
                        shareTitle = "    ";
                    }
                    UMImage image = new UMImage(mContext, shareDialogBean.shareImageUrl);
                    // 分享链接
                    String shareUrl = shareDialogBean.shareUrl;
                    // platform is set before each ShareAction so the success callback logs the
                    // right target. QQ is "3", QZONE "2", WEIXIN "1", WEIXIN_CIRCLE "0" and SINA
                    // "4".
                    if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("QQ好友")) {
                        platform = "3";
                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withTitle(shareTitle).withText(shareContext).withMedia(image).withTargetUrl(shareUrl).share();
                    } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("QQ空间")) {
                        platform = "2";
                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withTitle(shareTitle).withText(shareContext).withMedia(image).withTargetUrl(shareUrl).share();
                    } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("微信好友")) {
                        platform = "1";
                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withTitle(shareTitle).withText(shareContext).withMedia(image).withTargetUrl(shareUrl).share();
                    } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("朋友圈")) {
                        platform = "0";
                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withTitle(shareTitle).withText(shareContext).withMedia(image).withTargetUrl(shareUrl).share();
                    } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("新浪微博")) {
                        platform = "4";
                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withTitle(shareTitle).withText(shareContext).withMedia(image).withTargetUrl(shareUrl).share();
                    } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("赞")) {
                        // Passes the grid position so that CallBack can switch this cell's icon to
                        // the pressed state on success.
                        doPraise(position);
                    } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("举报")) {
                        //新闻举报
                        mDialogReport.show();
                    } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("收藏")) {
                        // collect decides between adding and removing from the current isCollected
                        // flag. CallBack flips the flag only after the server confirms.
                        collect(position);
                    } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("删除")) {
                        //随手拍删除操作
                        deleteShootInfo(shareDialogBean.newsId);
                    } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("字体设置")) {
                        // Font size can only change when there is a WebView to apply it to;
                        // otherwise a toast explains that the page is not a news page.
                        if (webView != null) {
                            Configs.showFontSizeAlert(mContext, webView);
                        } else {
                            BaseTools.getInstance().showToast(mContext, "当前页非新闻页,不支持改变字体大小");
                        }
                    } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("有图模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("无图模式")) {
                        try {
                            SettingDao dao = new SettingDao(mContext);
                            SettingClass cfg = dao.queryForId(1);
                            if (cfg.getIsNoPic() == 1) {
                                mHolder.tvshare_name.setText("有图模式");
                                mHolder.ivshare_picture.setImageResource(R.drawable.photo);
                                cfg.setIsNoPic(0);
                                SettingDao dao1 = new SettingDao(mContext);
                                dao1.update(cfg);
                            } else {
                                mHolder.tvshare_name.setText("无图模式");
                                mHolder.ivshare_picture.setImageResource(R.drawable.non_photo);
                                cfg.setIsNoPic(1);
                                SettingDao dao1 = new SettingDao(mContext);
                                dao1.update(cfg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("夜间模式") || !TextUtils.isEmpty(info.getShareName()) && info.getShareName().equals("日间模式")) {
                        try {
                            SettingDao dao = new SettingDao(mContext);
                            SettingClass cfg = dao.queryForId(1);
                            // Flips the night-style flag for settings row 1. setId(1) makes the
                            // update target that row. The dialog's own lldaynighmode is then
                            // retinted; the report view keeps its tint until it is rebuilt.
                            if (cfg.getIsNightStyle() == 1) {
                                cfg.setId(1);
                                cfg.setIsNightStyle(0);
                                SettingDao dao1 = new SettingDao(mContext);
                                dao1.update(cfg);
                                mHolder.tvshare_name.setText("日间模式");
                                mHolder.ivshare_picture.setImageResource(R.drawable.light);
                                LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.lldaynighmode);
                                mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
                            } else {
                                cfg.setId(1);
                                cfg.setIsNightStyle(1);
                                SettingDao dao1 = new SettingDao(mContext);
                                dao1.update(cfg);
                                mHolder.tvshare_name.setText("夜间模式");
                                mHolder.ivshare_picture.setImageResource(R.drawable.night);
                                LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.lldaynighmode);
                                mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * Reads user row 1 and stores empty strings in place of empty session or token values. If
     * reading fails, the exception is logged and the fields keep their previous values.
     */
    private void getSessionIdAndToken() {
        try {
            user = new UserDao(mContext).queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * ShareHolder内容
     */
    public static class ViewHolder {
        ImageView ivshare_picture;
        TextView tvshare_name;
        LinearLayout llshare_item;
    }

    /**
     * Both the area outside the sheet and the cancel row dismiss the dialog. The report submit
     * button posts the chosen codes. Each report row toggles one code, and the close row hides
     * only the report dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llshareview: //点击到dialog外部，让dialog消失
                super.dismiss();
                break;
            case R.id.rlsharecancel: //点击到取消按钮，让dialog消失
                super.dismiss();
                break;
            case R.id.btreportsubmit: //提交举报信息
                // At least one code must be chosen before anything is sent; with none, only a
                // toast is shown.
                if(mListrReportCode.size()==0){
                    Toast.makeText(mContext, "至少选择一个举报类型才可以提交", Toast.LENGTH_SHORT).show();
                }else {
                    // Joins the codes in click order, each followed by a comma, so ["7","1"]
                    // becomes "7,1,".
                    String reportCode="";
                    for(int i=0;i<mListrReportCode.size();i++){
                        reportCode+=mListrReportCode.get(i)+",";
                    }
                    reportCodeTemp=reportCode;
                    // Without a session, BaseTools obtains one first and then calls mInterface.
                    // mInterface reloads the session fields and posts reportCodeTemp, which is why
                    // the codes are stored there before this branch.
                    if (TextUtils.isEmpty(sessionId)) {
                        BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
                    } else {
                        getReportNews(reportCode);
                    }
                }
                break;
            case R.id.rlErropointview: //观点错误
                // Each report row follows one rule. When three codes are already chosen, clicking
                // an unselected row does nothing, while selected rows can still be cleared. The
                // row's selected state and its code in the list change together; remove takes a
                // String, so it removes that value rather than an index.
                if((mListrReportCode.size()==3)&&!rlErropointview.isSelected()){
                }else{
                    if(rlErropointview.isSelected()){
                        rlErropointview.setSelected(false);
                        mListrReportCode.remove("7");
                    }else {
                        rlErropointview.setSelected(true);
                        mListrReportCode.add("7");
                    }
                }
                break;
            case R.id.rlObscene://淫秽色情
                // Same toggle for code "5"; the row's selected state marks whether its code is in
                // the list.
                if((mListrReportCode.size()==3)&&!rlObscene.isSelected()){
                }else{
                    if(rlObscene.isSelected()){
                        rlObscene.setSelected(false);
                        mListrReportCode.remove("5");
                    }else {
                        rlObscene.setSelected(true);
                        mListrReportCode.add("5");
                    }
                }
                break;
            case R.id.rlTitleexaggeration://标题夸张
                if((mListrReportCode.size()==3)&&!rlTitleexaggeration.isSelected()){
                }else{
                    if(rlTitleexaggeration.isSelected()){
                        rlTitleexaggeration.setSelected(false);
                        mListrReportCode.remove("6");
                    }else {
                        rlTitleexaggeration.setSelected(true);
                        mListrReportCode.add("6");
                    }
                }
                break;
            case R.id.rlTypos: //错别字
                if((mListrReportCode.size()==3)&&!rlTypos.isSelected()){
                }else{
                    if(rlTypos.isSelected()){
                        rlTypos.setSelected(false);
                        mListrReportCode.remove("4");
                    }else {
                        rlTypos.setSelected(true);
                        mListrReportCode.add("4");
                    }
                }
                break;
            case R.id.rlrepeat: //重复报道
                if((mListrReportCode.size()==3)&&!rlrepeat.isSelected()){
                }else{
                    if(rlrepeat.isSelected()){
                        rlrepeat.setSelected(false);
                        mListrReportCode.remove("3");
                    }else {
                        rlrepeat.setSelected(true);
                        mListrReportCode.add("3");
                    }
                }
                break;
            case R.id.rlobsolete: //信息过时
                if((mListrReportCode.size()==3)&&!rlobsolete.isSelected()){
                }else{
                    if(rlobsolete.isSelected()){
                        rlobsolete.setSelected(false);
                        mListrReportCode.remove("2");
                    }else {
                        rlobsolete.setSelected(true);
                        mListrReportCode.add("2");
                    }
                }
                break;
            case R.id.rladvertisement: //广告信息
                // Same toggle for code "1".
                if((mListrReportCode.size()==3)&&!rladvertisement.isSelected()){
                }else{
                    if(rladvertisement.isSelected()){
                        rladvertisement.setSelected(false);
                        mListrReportCode.remove("1");
                    }else {
                        rladvertisement.setSelected(true);
                        mListrReportCode.add("1");
                    }
                }
                break;
            // Hides the report dialog without clearing the selection, so reopening it from the
            // grid shows the same chosen rows.
            case R.id.rlclosedialog: //点击取消按钮关闭举报dialog
                if (mDialogReport != null && mDialogReport.isShowing()) {
                    mDialogReport.dismiss();
                }
                break;
            case R.id.rlArticlesuspectedplagiarism: //文章涉嫌抄袭
                // Same toggle for code "10". The codes are strings, so "10" and "1" are separate
                // entries.
                if((mListrReportCode.size()==3)&&!rlArticlesuspectedplagiarism.isSelected()){
                }else{
                    if(rlArticlesuspectedplagiarism.isSelected()){
                        rlArticlesuspectedplagiarism.setSelected(false);
                        mListrReportCode.remove("10");
                    }else {
                        rlArticlesuspectedplagiarism.setSelected(true);
                        mListrReportCode.add("10");
                    }
                }
                break;
            case R.id.rlArticlequalitydifference: //文章质量差
                if((mListrReportCode.size()==3)&&!rlArticlequalitydifference.isSelected()){
                }else{
                    if(rlArticlequalitydifference.isSelected()){
                        rlArticlequalitydifference.setSelected(false);
                        mListrReportCode.remove("11");
                    }else {
                        rlArticlequalitydifference.setSelected(true);
                        mListrReportCode.add("11");
                    }
                }
                break;
            case R.id.rlContentformaterror: //内容格式有误
                if((mListrReportCode.size()==3)&&!rlContentformaterror.isSelected()){
                }else{
                    if(rlContentformaterror.isSelected()){
                        rlContentformaterror.setSelected(false);
                        mListrReportCode.remove("9");
                    }else {
                        rlContentformaterror.setSelected(true);
                        mListrReportCode.add("9");
                    }
                }
                break;
            case R.id.rlopposedfact: //内容与事实不符
                if((mListrReportCode.size()==3)&&!rlopposedfact.isSelected()){
                }else{
                    if(rlopposedfact.isSelected()){
                        rlopposedfact.setSelected(false);
                        mListrReportCode.remove("8");
                    }else {
                        rlopposedfact.setSelected(true);
                        mListrReportCode.add("8");
                    }
                }
                break;
        }
    }

    /**
     * Posts the comma-joined codes with empty content and type "0". CallBack action 3 handles the
     * reply, with position -1 because no grid cell is updated.
     */
    private void getReportNews(String reportCode) {
        RequestParams requestParamCom = new RequestParams("http://api.news.example//commentReport.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("content", "");
        requestParamCom.addBodyParameter("sourceId", shareDialogBean.newsId);
        requestParamCom.addBodyParameter("type", "0");
        requestParamCom.addBodyParameter("sourceType", shareDialogBean.sourceType);
        requestParamCom.addBodyParameter("reportCodes", reportCode);//以逗号连接的举报类型
        x.http().post(requestParamCom, new CallBack(3, -1));
    }

    /**
     * Praise uses the bean's informationId as sourceId rather than newsId, and sends version "1"
     * and the author's userId. CallBack action 1 updates the cell at position.
     */
    private void doPraise(int position) {
        RequestParams requestParamCom = new RequestParams("http://api.news.example//doPraise.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("v", "1");
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("userId", shareDialogBean.userId);
        requestParamCom.addBodyParameter("title", shareDialogBean.shareTitle);
        requestParamCom.addBodyParameter("type", "0");
        requestParamCom.addBodyParameter("sourceId", shareDialogBean.informationId);
        requestParamCom.addBodyParameter("sourceType", shareDialogBean.sourceType);
        x.http().post(requestParamCom, new CallBack(1, position));
    }

    /**
     * Type "0" is sent when the item is already collected and "1" when it is not, so each press
     * asks for the opposite of the current state.
     */
    private void collect(int position) {
        RequestParams requestParamCom = new RequestParams("http://api.news.example/collect.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        if (shareDialogBean.isCollected) {
            requestParamCom.addBodyParameter("type", "0");
        } else {
            requestParamCom.addBodyParameter("type", "1");
        }
        requestParamCom.addBodyParameter("title", shareDialogBean.shareTitle);
        requestParamCom.addBodyParameter("sourceId", shareDialogBean.newsId);
        requestParamCom.addBodyParameter("sourceType", shareDialogBean.sourceType);
        x.http().post(requestParamCom, new CallBack(2, position));
    }

    /**
     * CallBackDeleteShootInfo handles the reply; request errors and cancellations have no visible
     * effect there.
     */
    private void deleteShootInfo(String id) {
        RequestParams requestParamCom = new RequestParams("http://api.news.example//shootInfoRemove.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("id", id);
        x.http().post(requestParamCom, new CallBackDeleteShootInfo());
    }

    /**
     * Acts only on code "0". It shows a toast, dismisses the dialog, and refreshes either the list
     * fragment passed to the constructor or whichever static snapshot list instances exist.
     */
    private class CallBackDeleteShootInfo implements Callback.ProgressCallback<String> {

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long l, long l1, boolean b) {
        }

        @Override
        public void onSuccess(String s) {
            DeleteShootInfoDataClass dc = new DeleteShootInfoDataClass();
            dc.getDataClassFromStr(s);
            if (!TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                Toast.makeText(mContext, "删除我的随手拍成功", Toast.LENGTH_SHORT).show();
                ShareDialog.this.dismiss();
                if (mNewListFragement != null) {
                    // With a list fragment present it refreshes only that fragment, passing "2"
                    // and null; otherwise both static refreshers are tried.
                    mNewListFragement.refreshShootList("2", null);
                } else {
                    if (HomePagerReadilyShootFragement.instance != null)
                        HomePagerReadilyShootFragement.instance.refreshShootList();
                    if (MyReadilyShootActivity.instance != null)
                        MyReadilyShootActivity.instance.refreshShootList();
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * Handles the replies to several requests, chosen by action: 1 praise, 2 collect, 3 report, 4
     * share log. position is the grid cell to update, or -1 when there is none.
     */
    private class CallBack implements Callback.ProgressCallback<String> {
        private int action;
        private int position;

        public CallBack(int action, int position) {
            this.action = action;
            this.position = position;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long l, long l1, boolean b) {

        }

        @Override
        public void onSuccess(String s) {
            if (action == 1) {  //赞
                DoPraiseDataClass dc = new DoPraiseDataClass();
                dc.getDataClassFromStr(s);
                // On code "0", a points dialog is shown when the reply carries points. Otherwise
                // the server message is toasted, or a default praise text when that message is
                // empty.
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    if (dc.data != null && !TextUtils.isEmpty(dc.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, "点赞成功", dc.data.point);
                    } else {
                        if (!TextUtils.isEmpty(dc.msg)) {
                            Toast.makeText(mContext, dc.msg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, "点赞成功", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Praise only ever switches the icon to pressed; no path here turns it back.
                    // The adapter is refreshed so the cell redraws.
                    mListShareData.get(position).setSharePicture(R.drawable.icon_new_zan_press);
                    mCommonAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        ShareItemDataClass shareitem = new ShareItemDataClass();
                        shareitem.setShareName("赞");
                        listener.onClick(shareitem, true, backPosition);
                    }
                } else if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                    Toast.makeText(mContext, dc.msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, Configs.INTENT_ERROR, Toast.LENGTH_SHORT).show();
                }
            } else if (action == 2) { //收藏
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(s);
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    // data true means the server accepted the change, so the local flag flips and
                    // the icon and toast follow the new state. data false only shows the "已收藏"
                    // toast and leaves the state as it was.
                    if (dc.data) {
                        shareDialogBean.isCollected = !shareDialogBean.isCollected;
                        if (shareDialogBean.isCollected) {
                            mListShareData.get(position).setSharePicture(R.drawable.share_soucang_yes);
                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            mListShareData.get(position).setSharePicture(R.drawable.share_soucang_no);
                            Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                        }
                        mCommonAdapter.notifyDataSetChanged();
                        if (listener != null) {
                            ShareItemDataClass shareitem = new ShareItemDataClass();
                            shareitem.setShareName("收藏");
                            listener.onClick(shareitem, true, backPosition);
                        }
                    } else {
                        Toast.makeText(mContext, "已收藏", Toast.LENGTH_SHORT).show();
                    }
                } else if (("" + Configs.WANT_LOGIN_CODE).equals(dc.code)) {
                    ShareDialog.this.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    BaseTools.getInstance().showToast(mContext, dc.msg);
                }
            } else if (action == 3) { //举报
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(s);
                // A successful report clears both the code list and the rows' selected states,
                // keeping them in step, and then closes the report dialog.
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    mListrReportCode.clear();
                    setReportSelectFalse();
                    Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                    if (mDialogReport != null && mDialogReport.isShowing()) {
                        mDialogReport.dismiss();
                    }
                } else if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                    Toast.makeText(mContext, dc.msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "举报失败", Toast.LENGTH_SHORT).show();
                }
            } else if (action == 4) { //分享
                // A reply carrying points shows the points dialog whether or not the code is "0";
                // without points nothing is shown.
                ShareLogDataClass dc = new ShareLogDataClass();
                dc.getDataClassFromStr(s);
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    if (dc.data != null && !TextUtils.isEmpty(dc.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext, "分享成功", dc.data.point);
                    }
                } else if (dc != null && dc.data != null && !TextUtils.isEmpty(dc.data.point)) {
                    UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext, "分享成功", dc.data.point);
                }
            }
        }

        /**
         * All four actions share this failure toast, and no state changes on error or cancel.
         */
        @Override
        public void onError(Throwable throwable, boolean b) {
            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {

        }
    }

    //UM分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Set on every successful share, before the page is notified and before the one-shot
            // log check.
            Config.isloadUrl = true;
            Log.d("plat", "platform" + platform);
            // The page's success function runs on every success, not only the first.
            shareCallBackToH5(true, "");
            // Clearing the flag first means a second success callback for this dialog neither logs
            // nor dismisses again.
            if (shareSuccessSendServer) {
                shareSuccessSendServer = false;
                sendShareLogServer();
                dismiss();
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param error 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable error) {

            // Failure and cancel only notify the page. The toast appears only when the page set
            // neither callback function.
            shareCallBackToH5(false, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            shareCallBackToH5(false, "分享取消");

        }
    };

    /**
     * Sends the same fields as sendShareLogServer, but through xUtils, with CallBack action 4
     * handling the reply and showing points.
     */
    private void shareLog() {
        RequestParams requestParamCom = new RequestParams("http://api.news.example//shareLog.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("platform", platform);
        requestParamCom.addBodyParameter("sourceId", shareDialogBean.newsId);
        requestParamCom.addBodyParameter("sourceType", shareDialogBean.sourceType);
        requestParamCom.addBodyParameter("place", Configs.place);
        requestParamCom.addBodyParameter("lat", Configs.lat);
        requestParamCom.addBodyParameter("lng", Configs.lng);
        x.http().post(requestParamCom, new CallBack(4, -1));
    }

    /**
     * Clears the selected state of all eleven report rows. Callers clear mListrReportCode at the
     * same time so the rows and codes stay in step.
     */
    private void setReportSelectFalse(){
        rladvertisement.setSelected(false);
        rlrepeat.setSelected(false);
        rlTypos.setSelected(false);
        rlObscene.setSelected(false);
        rlTitleexaggeration.setSelected(false);
        rlErropointview.setSelected(false);
        rlopposedfact.setSelected(false);
        rlContentformaterror.setSelected(false);
        rlArticlesuspectedplagiarism.setSelected(false);
        rlArticlequalitydifference.setSelected(false);
        rlobsolete.setSelected(false);
    }

    //完成分享后给服务器发送分享信息
    private void sendShareLogServer() {
        // Reads the user row again instead of using the cached sessionId and token, so a login
        // made during the share is used.
        UserClass userInfo = new UserDao(mContext).queryForId(1);

        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("appId", Configs.appId);
        mParams.put("v", "1");
        mParams.put("sessionId", userInfo.getSessionId());
        mParams.put("token", userInfo.getToken());
        mParams.put("platform", platform);
        mParams.put("sourceId", shareDialogBean.newsId);
        mParams.put("sourceType", shareDialogBean.sourceType);
        mParams.put("place", Configs.place);
        mParams.put("lat", Configs.lat);
        mParams.put("lng", Configs.lng);
        HttpHelper.getInstance().post(null, "http://api.news.example/shareLog.html", mParams, new HttpCallBack<ShareLogDataClass>() {
            @Override
            public void onSuccess(ShareLogDataClass result) {
                // Code "0" with points shows the points dialog. Code "0" without points toasts msg
                // when it is non-empty, "分享成功" when msg is an empty string, and nothing when msg
                // is null. Any other code still toasts "分享成功".
                if ("0".equals(result.code)) {
                    if (result.data != null && !TextUtils.isEmpty(result.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext, "分享成功", result.data.point);
                    } else {
                        if (!TextUtils.isEmpty(result.msg)) {
                            BaseTools.getInstance().showToast(mContext, result.msg);
                        } else if(result.msg!=null){
                            BaseTools.getInstance().showToast(mContext, "分享成功");
                        }
                    }
                } else {
                    BaseTools.getInstance().showToast(mContext, "分享成功");
                }
                // After any successful reply the WebView, if there is one, reloads so the page can
                // show the new state.
                if (webView!=null)
                    webView.reload();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    //分享结果回调给H5
    public void shareCallBackToH5(Boolean isSuccess, String alertString) {
        // The native toast appears only when there is alert text and the page set no callback
        // functions, since a page with callbacks shows its own messages.
        if (!TextUtils.isEmpty(alertString) && TextUtils.isEmpty(shareDialogBean.errorFun) && TextUtils.isEmpty(shareDialogBean.successFun))
            Toast.makeText(mContext, alertString, Toast.LENGTH_SHORT).show();
        if (isSuccess) {
            // Calls the page's named function with no arguments through a javascript: URL, posted
            // to the UI thread because share callbacks may not run on it.
            if (webView != null && !TextUtils.isEmpty(shareDialogBean.successFun)) {
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + shareDialogBean.successFun + "();");
                    }
                });
            }
        } else {
            if (webView != null && !TextUtils.isEmpty(shareDialogBean.errorFun)) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + shareDialogBean.errorFun + "();");
                    }
                });
            }
        }
    }
}

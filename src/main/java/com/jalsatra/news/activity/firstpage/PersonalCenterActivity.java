/*
 * Runs the personal center screen. It shows login state, avatar, unread feedback count, level,
 * points and sign-in state, and the invite and task hints, and it routes taps to other screens,
 * five share targets and a QR scanner. onCreate binds views, then loads user row 1 from UserDao,
 * posts the unread-count request, caches session, token and phone, and fetches point messages.
 * onResume repeats these loads and refreshes the points views. Login-gated taps start
 * LoginActivity or RegisterActivity for a result with request codes 1, 16, 2 or 200, and
 * onActivityResult maps each code to a refresh or a follow-up screen.
 */
package com.jalsatra.news.activity.firstpage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.AboutUsActivity;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.activity.BindThirdAccountActivity;
import com.jalsatra.news.activity.InviteFriendsActivity;
import com.jalsatra.news.activity.webview.BottomLifeWebView;
import com.jalsatra.news.activity.webview.WebUrlActivity;
import com.jalsatra.news.common.UserIntegralSystem;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.IntegrationTaskDataClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.interfacer.IntegralInterface;
import com.jalsatra.news.mall.activity.MallMainActivity;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.response.UnreadCountResponseBean;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.Options;
import com.jalsatra.news.view.CircleImageView;
import com.jalsatra.news.view.DiaogUserIntegralSystemBindPhone;
import com.google.gson.Gson;
import com.google.zxing.android.CaptureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的模块主页
 */

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener,IntegralInterface {
    /**
     * Holds the row last read by getSessionIdAndToken; onClick declares its own local of the same
     * name, so its clicks never touch this field.
     */
    private UserClass user;
    /**
     * Set to this in onCreate before any UserDao or Intent use, and used as their Context
     * throughout.
     */
    private Activity activity;

    private ImageLoader imageLoader;
    private LinearLayout linear_personalInfo;
    private LinearLayout linear_setting;
    private LinearLayout linear_call_us;
    private LinearLayout linear_fankui;
    private LinearLayout ll_signed;
    private CircleImageView iv_headPic;
    private TextView tv_noReadFeedbackCount;
    private TextView tv_name;
    private TextView tv_register;
    private TextView tv_soucang;
    private TextView tv_pinglun;
    private TextView tv_zan;
    private LinearLayout linear_pinglun;
    private LinearLayout linear_zan;
    /**
     * Red dot that callBack shows when the unread count from getData is above zero.
     */
    private ImageView iv_red;
    private FrameLayout linear_head;
    private RelativeLayout rl_name_and_level;
    /**
     * tv_bind_mobile_for_sign goes, with the level and points views, to
     * UserIntegralSystem.userIntegralCenterInfo, which fills them.
     */
    private TextView tv_user_name,tv_level_count,tv_bind_mobile_for_sign;
    private TextView tv_integral_count;
    private LinearLayout ll_integral_count;
    private ImageView iv_level_icon;
    private ImageView iv_sign;
    private ScrollView scrollView;
    /** The overlay's pre-draw listener of the last resume. */
    private ViewTreeObserver.OnPreDrawListener overlayFit;
    /**
     * Overlay whose height the pre-draw listener set in onResume keeps equal to the scroll view's
     * height.
     */
    private LinearLayout lldaynighmode;
    /**
     * Fields tagged with BaseActivity.ID are not looked up in initView, yet initView calls
     * setOnClickListener on them, so they must already hold views when initView runs.
     */
    @BaseActivity.ID("linear_myShare")
    private LinearLayout linear_myShare;
    @BaseActivity.ID("linear_updateproblem")
    private LinearLayout linear_updateproblem;
    private  DisplayImageOptions options;
    @BaseActivity.ID("llScan")
    private LinearLayout llScan;
    /**
     * Scanner request code; onActivityResult tests codes 1, 16 and 2 before it, and none of them
     * equals 0, so the branches don't overlap.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Extra keys read from the scanner's result Intent in onActivityResult.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    //    获取权限
    private static final int REQUEST_CAMERA = 100;
    /**
     * Replaced on each bind-phone prompt; the dialog's button listeners read this field when
     * clicked, so they act on the latest dialog.
     */
    private DiaogUserIntegralSystemBindPhone dialog;

//    分享
    @BaseActivity.ID("llShareQQ")
    private LinearLayout llShareQQ;
    @BaseActivity.ID("llShareZone")
    private LinearLayout llShareZone;
    @BaseActivity.ID("llShareWeiXin")
    private LinearLayout llShareWeiXin;
    @BaseActivity.ID("llShareFriend")
    private LinearLayout llShareFriend;
    @BaseActivity.ID("llShareSina")
    private LinearLayout llShareSina;
    /**
     * Set in onClick to a code string per share target: "3" QQ, "2" QZONE, "1" WEIXIN, "0"
     * WEIXIN_CIRCLE, "4" SINA.
     */
    private  String platform;
    /**
     * Filled or hidden by getPointMessage from the point-message response.
     */
    private TextView inviteCodeHint, undoneTaskHint;


    /**
     * Order matters: the layout must be set before initView looks up views, and imageLoader and
     * options must be set before initUserData calls displayImage. getSessionIdAndToken fills
     * sessionId and token, which getPointMessage then reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.personalcenter_activity_integral_system);
        initView();
        setEventListener();
        imageLoader = ImageLoader.getInstance();
        options = Options.getListOptions();
        initUserData();
        getData();
        getSessionIdAndToken();
        getPointMessage();
    }

//    分享

    private String title="爱涪陵APP";
    /**
     * One image shared by all five ShareAction calls in onClick, built when the activity object is
     * created.
     */
    private UMImage image =new UMImage(mContext, Configs.shareImageUrl);
    /**
     * Target URL and body text passed unchanged to every ShareAction; the text repeats the URL so
     * it still appears where only text is shown.
     */
    private String url="http://www.portal.example/install/index.html?id=6";
    private String text="爱涪陵手机客户端，是基于智能手机上的移动应用程序，以本地资讯服务为基础，整合本地新闻、政务公开、公共服务、周边查询等资讯内容为网民提供更为便捷的服务\n分享链接：http://www.portal.example/install/index.html?id=6";


    /**
     * Umeng share callbacks, used as the callback of every ShareAction here; each outcome is
     * reported with a toast naming the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Sets the library-wide Config.isloadUrl flag on every successful result, whatever the
            // platform.
            Config.isloadUrl = true;
            Log.d("plat", "platform" + platform);
            // Matches on the enum name, so only SHARE_MEDIA.WEIXIN_FAVORITE gets the "collected"
            // wording and every other platform gets the "shared" wording.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };






    //   签到的sessionId和token
    private String sessionId = "";
    private String token ="";
    /**
     * Empty when the user has no bound phone; ItemOnClick and the request-200 branch of
     * onActivityResult use that to show the bind-phone dialog.
     */
    private String phone = "";
    /**
     * Copies session id, token and telephone from user row 1 into the fields, turning null or
     * empty values into "". If queryForId returns null, the first getter throws; the catch
     * swallows it, so the fields keep their previous values. Call it before reading sessionId,
     * token or phone.
     */
    private void getSessionIdAndToken() {
        try {
            user = new UserDao(this.getApplicationContext()).queryForId(1);
            // TextUtils.isEmpty is true for both null and "", so after a normal run none of the
            // three fields holds null.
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

            if(TextUtils.isEmpty(user.getTelephone())){
                phone = "";
            } else {
                phone = user.getTelephone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the layout's views and wires their click handlers. Most go to this activity's
     * onClick; the sign icon and task center use ItemOnClick; the back arrow finishes the screen.
     */
    private void initView() {
        rl_name_and_level = (RelativeLayout) this.findViewById(R.id.rl_name_and_level);
        ll_integral_count = (LinearLayout) this.findViewById(R.id.ll_integral_count);
        ll_signed = (LinearLayout) this.findViewById(R.id.ll_signed);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_level_count = (TextView) this.findViewById(R.id.tv_level_count);
        tv_integral_count = (TextView)this.findViewById(R.id.tv_integral_count);
        tv_bind_mobile_for_sign = (TextView)this.findViewById(R.id.tv_bind_mobile_for_sign);
        iv_level_icon = (ImageView) this.findViewById(R.id.iv_level_icon);
        iv_sign = (ImageView) this.findViewById(R.id.iv_sign);
        // Type 1 makes ItemOnClick sign in, or start login for request code 200 when there is no
        // phone and no token.
        iv_sign.setOnClickListener(new ItemOnClick(1));
        // Type 2 makes ItemOnClick open the task-center web page, or the bind-phone dialog when a
        // token exists but no phone.
        this.findViewById(R.id.linear_task_center).setOnClickListener(new ItemOnClick(2));
        // The points mall is handled by onClick, not ItemOnClick, so its phone check differs: see
        // the linear_integral_mall case.
        this.findViewById(R.id.linear_integral_mall).setOnClickListener(this);

        inviteCodeHint = (TextView) findViewById(R.id.invite_code_hint);
        undoneTaskHint = (TextView) findViewById(R.id.undone_task_hint);
        llScan.setOnClickListener(this);
        llShareQQ.setOnClickListener(this);
        llShareZone.setOnClickListener(this);
        llShareWeiXin.setOnClickListener(this);
        llShareFriend.setOnClickListener(this);
        llShareSina.setOnClickListener(this);
        this.findViewById(R.id.linear_invite_code).setOnClickListener(this);

        // The back arrow starts hidden in the layout; showing it here lets this screen close
        // itself.
        this.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        this.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.this.finish();
                // Must follow finish to replace the default exit animation with a slide to the
                // right.
                PersonalCenterActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        iv_headPic = (CircleImageView) this.findViewById(R.id.iv_headPic);
        // Placeholder until initUserData sets the avatar or the default head image.
        iv_headPic.setImageResource(R.drawable.icon_news_img);
        linear_head = (FrameLayout) this.findViewById(R.id.linear_head);
        linear_head.setOnClickListener(this);
        tv_noReadFeedbackCount = (TextView) this.findViewById(R.id.tv_noReadFeedbackCount);
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_soucang = (TextView) this.findViewById(R.id.tv_soucang);
        tv_soucang.setOnClickListener(this);
        // Field names and ids differ: tv_pinglun is the tv_wenzheng view, which opens
        // MyCommentActivity in onClick, and tv_zan is the tv_paike view, which opens
        // MyPraisedActivity.
        tv_pinglun = (TextView) this.findViewById(R.id.tv_wenzheng);
        tv_pinglun.setOnClickListener(this);
        tv_zan = (TextView) this.findViewById(R.id.tv_paike);
        tv_zan.setOnClickListener(this);
        linear_pinglun = (LinearLayout) this.findViewById(R.id.linear_pinglun);
        linear_pinglun.setOnClickListener(this);
        linear_zan = (LinearLayout) this.findViewById(R.id.linear_zan);
        linear_zan.setOnClickListener(this);
        iv_red = (ImageView) this.findViewById(R.id.iv_red);
        linear_personalInfo = (LinearLayout) this.findViewById(R.id.linear_personalInfo);
        linear_personalInfo.setOnClickListener(this);
        linear_setting = (LinearLayout) this.findViewById(R.id.linear_setting);
        linear_setting.setOnClickListener(this);
        linear_call_us = (LinearLayout) this.findViewById(R.id.linear_call_us);
        linear_call_us.setOnClickListener(this);
        linear_fankui = (LinearLayout) this.findViewById(R.id.linear_fankui);
        linear_fankui.setOnClickListener(this);

        tv_register = (TextView) this.findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);

        lldaynighmode = (LinearLayout) this.findViewById(R.id.lldaynighmode);
        // Needed by the pre-draw listener in onResume, which sizes lldaynighmode to this view's
        // height.
        scrollView = (ScrollView) this.findViewById(R.id.person_scrollview);
    }

    /**
     * IntegralInterface callback; this activity passes itself to userIntegralSign, so after a
     * sign-in the level and points views are refreshed here.
     */
    @Override
    public void onSingSuccess() {
        UserIntegralSystem.getInstance().userIntegralCenterInfo(mContext, iv_level_icon, tv_level_count, tv_integral_count, ll_integral_count, tv_bind_mobile_for_sign);
    }
    /**
     * Only linear_score is wired here; its tap opens a BottomLifeWebView page from onClick.
     */
    private void setEventListener() {

        this.findViewById(R.id.linear_score).setOnClickListener(this);
    }


    /**
     * Reruns the onCreate loads on every resume, so at first launch each request runs twice, once
     * from onCreate and once here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // Removing the last listener first keeps repeated resumes from stacking one listener per
        // resume on the same observer.
        vto.removeOnPreDrawListener(overlayFit);
        vto.addOnPreDrawListener(overlayFit = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // only on a change: setting the params asks for another layout, before every frame
                if (lldaynighmode.getLayoutParams().height != scrollView.getHeight()) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollView.getHeight());
                    lldaynighmode.setLayoutParams(layoutParams);
                }
                // Returning true lets the frame draw; false would cancel it.
                return true;
            }
        });
        initUserData();
        getData();

        // Refreshes level and points, then whether today's sign-in is done, which drives iv_sign
        // and ll_signed.
        UserIntegralSystem.getInstance().userIntegralCenterInfo(mContext, iv_level_icon, tv_level_count, tv_integral_count, ll_integral_count, tv_bind_mobile_for_sign);
        UserIntegralSystem.getInstance().userIntegralIsSign(mContext, iv_sign, ll_signed);

        // Must run before getPointMessage, which sends the cached sessionId and token.
        getSessionIdAndToken();

        getPointMessage();
    }

    // 初始化，显示用户信息
    private void initUserData() {
        // Reads user row 1 and switches between the logged-in name and the "click to log in"
        // prompt with the register button. Any non-zero getIs_login counts as logged in; a null
        // row counts as logged out.
        UserDao dao=new UserDao(activity);
        UserClass userinfo = dao.queryForId(1);
        if (userinfo != null && userinfo.getIs_login() != 0) {
            tv_name.setText("");
            tv_name.setVisibility(View.GONE);
            tv_user_name.setText("");
            tv_user_name.setText(userinfo.getNickname());
            tv_user_name.setVisibility(View.VISIBLE);
            tv_register.setVisibility(View.GONE);
        } else {
            tv_name.setText("点击登录");
            tv_name.setVisibility(View.VISIBLE);
            tv_register.setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.GONE);
        }
        // The avatar URL is loaded only when both the token and the image URL are non-empty; a
        // logged-in row with an empty token still gets the default head image.
        if (userinfo != null && userinfo.getToken() != null && !"".equals(userinfo.getToken()) && userinfo.getImg_url() != null && !"".equals(userinfo.getImg_url())) {
            imageLoader.displayImage(userinfo.getImg_url(), iv_headPic, options);
        } else {
            iv_headPic.setImageResource(R.drawable.personal_head_default);
        }
    }

    @Override
    public void onClick(View v) {
        // Rereads user row 1 on each click, so login checks see the current stored state rather
        // than the field cached by getSessionIdAndToken.
        UserDao dao=new UserDao(activity);
        UserClass user = dao.queryForId(1);
        switch (v.getId()) {
            case R.id.linear_score:
                Intent intent=new Intent(mContext,BottomLifeWebView.class);
                intent.putExtra("url","http://www.portal.example/install/index.html?id=16");
                startActivity(intent);
                break;
            case R.id.linear_integral_mall:
                // Only a logged-in user with no telephone gets the bind-phone prompt; a logged-out
                // user, a missing row or a user with a phone goes straight to MallMainActivity.
                if (user != null && user.getIs_login() != 0 && TextUtils.isEmpty(user.getTelephone())) {
                    dialog = null;
                    dialog = new DiaogUserIntegralSystemBindPhone(mContext);
                    dialog.setTextView1ClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,BindThirdAccountActivity.class);
                            startActivity(intent);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setTextView2ClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    startActivity(new Intent(mContext, MallMainActivity.class));
                    mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            // Logged out: login uses request code 16, so onActivityResult opens
            // InviteFriendsActivity once login succeeds.
            case R.id.linear_invite_code://邀请好友
                if (user != null && user.getIs_login()!=0) {
                    Intent intent1=new Intent(activity,InviteFriendsActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    Intent intent1=new Intent(activity,LoginActivity.class);
                    startActivityForResult(intent1, 16);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.tv_wenzheng:
                // Logged out: login uses code 1, whose result refreshes the avatar and name; the
                // target screen is not opened afterwards.
                if (user != null && user.getIs_login()!=0) {
                    Intent intent1=new Intent(activity,MyCommentActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else {
                    Intent intent1=new Intent(activity,LoginActivity.class);
                    startActivityForResult(intent1, 1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.tv_paike://拍客跳转
                if (user != null && user.getIs_login()!=0) {
                    Intent intent1=new Intent(activity,MyPraisedActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else {
                    Intent intent1=new Intent(activity,LoginActivity.class);
                    startActivityForResult(intent1, 1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.tv_soucang://收藏
                if (user != null && user.getIs_login()!=0) {
                    Intent intent1=new Intent(activity,MyCollectionActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else {
                    Intent intent1=new Intent(activity,LoginActivity.class);
                    startActivityForResult(intent1, 1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.tv_register://注册
                Intent intentlogin=new Intent(activity,RegisterActivity.class);
                // Code 2 makes onActivityResult show the stored telephone in tv_name after
                // registration succeeds.
                startActivityForResult(intentlogin,2);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.linear_head://头像点击
                // Same test as the other gates written the other way round: a null row or
                // getIs_login of 0 goes to login.
                if (user == null || user.getIs_login()==0) {
                    Intent intent1=new Intent(activity,LoginActivity.class);
                    startActivityForResult(intent1, 1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    startActivity(new Intent(activity, MyInfoActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.linear_personalInfo: //个人信息
                if (user != null && user.getIs_login()!=0) {
                    startActivity(new Intent(activity,MyInfoActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    // Unlike the other gates, this login starts without a result code, so
                    // onActivityResult does nothing when it returns.
                    startActivity(new Intent(activity,LoginActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.linear_setting: //设置
                startActivity(new Intent(activity,SettingActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.linear_call_us: //关于我们
                startActivity(new Intent(activity,AboutUsActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.linear_fankui: //意见反馈
                startActivity(new Intent(activity,FeedBackActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // Opens the same FeedBackActivity as linear_fankui.
            case R.id.linear_updateproblem: //意见反馈
                startActivity(new Intent(activity,FeedBackActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

//            分享平台
            case R.id.llShareQQ:
                // Each share case sets platform, then starts a ShareAction with the shared title,
                // text, image and target URL; umShareListener reports the outcome.
                platform = "3";
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                        .withTitle(title)
                        .withText(text)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .share();
                break;
            case R.id.llShareZone:
                platform = "2";
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                        .withTitle(title)
                        .withText(text)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .share();
                break;
            case R.id.llShareWeiXin:
                platform = "1";
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withTitle(title)
                        .withText(text)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .share();
                break;
            case R.id.llShareFriend:
                platform = "0";
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withTitle(title)
                        .withText(text)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .share();
                break;
            case R.id.llShareSina:
                platform = "4";
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withTitle(title)
                        .withText(text)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .share();
                break;
            case R.id.llScan:
                //检查动态权限是否开启
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Only asks for the permission; the scanner does not start afterwards, so the
                    // user must tap again once it is granted.
                    ActivityCompat.requestPermissions(mContext, new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA);
                } else {
                    Intent intentZxing = new Intent(mContext, CaptureActivity.class);
                    // The result comes back to onActivityResult under REQUEST_CODE_SCAN with the
                    // decoded text.
                    startActivityForResult(intentZxing, REQUEST_CODE_SCAN);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Code 1 comes from the login gates in onClick; row 1 is reread and the avatar and name
        // refreshed from it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            UserDao dao=new UserDao(activity);
            UserClass userTable = dao.queryForId(1);
            imageLoader.displayImage(userTable.getImg_url(), iv_headPic, options);
            tv_name.setText(userTable.getNickname());
        } else if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            UserDao dao=new UserDao(activity);
            UserClass userTable = dao.queryForId(1);
            imageLoader.displayImage(userTable.getImg_url(), iv_headPic, options);
            tv_name.setText(userTable.getNickname());
            Intent intent1=new Intent(activity,InviteFriendsActivity.class);
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
            UserDao dao=new UserDao(activity);
            UserClass userTable = dao.queryForId(1);
            tv_name.setText(userTable.getTelephone());
        }else if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                if (content.startsWith("http://") || content.startsWith("https://")){
                    Intent intent = new Intent(mContext, WebUrlActivity.class);
                    intent.putExtra("intentUrl", content.trim());
                    intent.putExtra("title", "扫一扫");
                    startActivity(intent);
                } else {
                    BaseTools.getInstance().alertDialog(mContext, "扫描结果", content);
                }
            }
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            getSessionIdAndToken();
            if (TextUtils.isEmpty(phone)) {
                dialog = null;
                dialog = new DiaogUserIntegralSystemBindPhone(mContext);
                dialog.setTextView1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,BindThirdAccountActivity.class);
                        startActivity(intent);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setTextView2ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                UserIntegralSystem.getInstance().userIntegralIsSign(mContext, iv_sign, ll_signed);
                // isShown is true only if the icon and all its ancestors are visible, so no
                // sign-in runs when the refreshed state has already hidden the icon.
                if (iv_sign != null && iv_sign.isShown()) {
                    UserIntegralSystem.getInstance().userIntegralSign(mContext.getLayoutInflater(), mContext, iv_sign, ll_signed, this);
                }
            }
        }
    }

    /**
     * xUtils progress callback whose flag selects how a reply is handled; only flag 1, the unread
     * count from getData, parses the body, and any other flag ignores it. onError shows a network
     * toast, and onFinished closes the shared progress dialog whether the request worked or not.
     */
    private class callBack implements Callback.ProgressCallback<String> {
        int flag=-1;
        public callBack(int f){
            flag=f;
        }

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
            if (flag==1) {
                System.out.println("返回：" + result);
                try {
                    Gson gson = new Gson();
                    UnreadCountResponseBean backdata = gson.fromJson(result,UnreadCountResponseBean.class);
                    // a login-required response is ignored here
                    if (backdata == null || backdata.code != Configs.WANT_LOGIN_CODE) {
                        // Code 0 means success and data is the unread count: 3 shows the red dot
                        // and "3条", while 0 hides the dot and shows "0条".
                        if (backdata != null && backdata.code == 0) {
                            if (backdata.data > 0) {
                                iv_red.setVisibility(View.VISIBLE);
                            } else {
                                iv_red.setVisibility(View.GONE);
                            }
                            tv_noReadFeedbackCount.setText(backdata.data + "条");
                        } else {
                            // Any other code shows the server message, or Configs.INTENT_ERROR
                            // when Gson produced no object.
                            BaseTools.getInstance().showToast(activity, backdata == null ? Configs.INTENT_ERROR : backdata.message);
                        }
                    }
                } catch (Exception e) {
                    // A body that fails to parse is only logged; the red dot and count keep their
                    // previous state.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            BaseTools.getInstance().showToast(activity, "当前网络不佳");

        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();

        }
    }

    /**
     * Posts appId, sessionId, token and type "1" to the unread-count endpoint, reading row 1
     * directly instead of the cached fields. A missing row sends empty session and token values.
     * The reply arrives asynchronously in callBack with flag 1.
     */
    private void getData() {
        String reqUrl="http://api.service.example/my/unreadCount.html";
        RequestParams requestParams = new RequestParams(reqUrl);
        requestParams.addBodyParameter("appId", Configs.appId);
        UserDao dao=new UserDao(activity);
        UserClass userinfo = dao.queryForId(1);
        requestParams.addBodyParameter("sessionId", userinfo == null?"":userinfo.getSessionId());
        requestParams.addBodyParameter("token", (userinfo != null && userinfo.getToken() != null)?userinfo.getToken():"");
        requestParams.addBodyParameter("type", "1");
        x.http().post(requestParams,new callBack(1));
    }

    /**
     * Click handler for the points entries: type 1 signs in, type 2 opens the task center page and
     * type 3 opens the points mall page; the no-argument constructor leaves type 0, which matches
     * no case. With a phone it acts at once. With neither phone nor token, type 1 goes to phone
     * login (code 200) and types 2 and 3 open their pages anyway. With a token but no phone, every
     * type shows the bind-phone dialog.
     */
    private class ItemOnClick implements View.OnClickListener {

        /**
         * Its own dialog field, separate from the activity's, which the button listeners read when
         * clicked.
         */
        private DiaogUserIntegralSystemBindPhone dialog;
        private int type;
        public ItemOnClick() {
        }

        public ItemOnClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Refreshes phone and token from storage so the checks below see the current login.
            getSessionIdAndToken();
            if(TextUtils.isEmpty(phone)){
                if(TextUtils.isEmpty(token)){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // The extra asks LoginActivity for the phone login path, which the code-200
                    // branch of onActivityResult expects.
                    intent.putExtra("isOnlyPhoneLogin", true);
                    if (type == 1) {
                        startActivityForResult(intent, 200);
                        return;
                    } else if (type == 2) {
                        Intent intent_jifen = new Intent(mContext, BottomLifeWebView.class);
                        intent_jifen.putExtra("url", "http://h5.service.example/point/view.html?appId=" + Configs.appId);
                        intent_jifen.putExtra("location", "任务中心");
                        mContext.startActivity(intent_jifen);
                        return;
                    } else if (type == 3) {
                        Intent intent_shangcheng = new Intent(mContext, BottomLifeWebView.class);
                        intent_shangcheng.putExtra("url", "http://h5.service.example/point/mall.html?appId=" + Configs.appId);
                        intent_shangcheng.putExtra("location", "积分商城");
                        mContext.startActivity(intent_shangcheng);
                        return;
                    }
                }
                // Reached with a token but no phone, or with no token when type matches none of 1
                // to 3.
                dialog = null;
                dialog = new DiaogUserIntegralSystemBindPhone(mContext);
                dialog.setTextView1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,BindThirdAccountActivity.class);
                        startActivity(intent);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setTextView2ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                switch (type) {
                    case 1:
                        // Passes the activity so onSingSuccess refreshes the points views after a
                        // sign-in.
                        UserIntegralSystem.getInstance().userIntegralSign(mContext.getLayoutInflater(), mContext, iv_sign, ll_signed,PersonalCenterActivity.this);
                        break;
                    case 2:
                        Intent intent_jifen = new Intent(mContext, BottomLifeWebView.class);
                        intent_jifen.putExtra("url", "http://h5.service.example/point/view.html?appId=" + Configs.appId);
                        intent_jifen.putExtra("location", "任务中心");
                        mContext.startActivity(intent_jifen);
                        break;
                    case 3:
                        Intent intent_shangcheng = new Intent(mContext, BottomLifeWebView.class);
                        intent_shangcheng.putExtra("url", "http://h5.service.example/point/mall.html?appId=" + Configs.appId);
                        intent_shangcheng.putExtra("location", "积分商城");
                        mContext.startActivity(intent_shangcheng);
                        break;
                }
            }
        }
    }

    /**
     * Sends the cached sessionId and token, so getSessionIdAndToken must run first. On code "0",
     * each hint shows its message when it is non-empty. Any other code or a failure hides both
     * hints.
     */
    private void getPointMessage() {
        final Map<String,String> mParams = new HashMap<>();
        mParams.put("v","1");
        mParams.put("appId", Configs.appId);
        mParams.put("sessionId",sessionId);
        mParams.put("token",token);
        HttpHelper.getInstance().post(null, Net.GET_POINT_MESSAGE, mParams, new HttpCallBack<IntegrationTaskDataClass>() {
            @Override
            public void onSuccess(IntegrationTaskDataClass result) {
                if("0".equals(result.code)) {
                    if (!TextUtils.isEmpty(result.data.getInviteMessage())) {
                        inviteCodeHint.setVisibility(View.VISIBLE);
                        inviteCodeHint.setText(result.data.getInviteMessage());
                    } else {
                        // INVISIBLE rather than GONE, so the hint keeps its space and the row
                        // layout does not shift.
                        inviteCodeHint.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(result.data.getTaskMessageShow())) {
                        undoneTaskHint.setVisibility(View.VISIBLE);
                        undoneTaskHint.setText(result.data.getTaskMessageShow());
                    } else {
                        undoneTaskHint.setVisibility(View.INVISIBLE);
                    }
                } else {
                    inviteCodeHint.setVisibility(View.INVISIBLE);
                    undoneTaskHint.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
                // Calls the base handler first, then hides both hints so no hint from an earlier
                // load stays on screen.
                inviteCodeHint.setVisibility(View.INVISIBLE);
                undoneTaskHint.setVisibility(View.INVISIBLE);
            }
        });
    }
}

/*
 * Hosts five bottom-bar tabs, each backed by a fragment in one content container, and switches
 * between them by hiding every known fragment and then adding or showing the chosen one in a
 * single transaction. setChioceItem first calls clearChioce to put all five icons and labels back
 * to their normal look, then styles the selected tab; rows from MenuDao can replace an icon with a
 * remote image and a label with the row's name. The session id, token and phone are read from
 * UserDao row 1 on every resume and after a successful login result. They decide what the sign-in
 * image does: start login for request 200, offer phone binding, or sign in. onCreate must call
 * initViews before setChioceItem(3), because switching tabs uses the views that initViews finds.
 */
package com.jalsatra.news.activity.main;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.activity.BindThirdAccountActivity;
import com.jalsatra.news.activity.firstpage.F1_firstf;
import com.jalsatra.news.activity.firstpage.LoginActivity;
import com.jalsatra.news.activity.fivepage.F5_fivef;
import com.jalsatra.news.activity.fourpage.F4_fourf;
import com.jalsatra.news.activity.secondpage.F2_secondf;
import com.jalsatra.news.activity.threepage.F3_threef;
import com.jalsatra.news.activity.welcome.WelcomeActivity;
import com.jalsatra.news.adapter.VideoAdapter;
import com.jalsatra.news.application.XinhualongApplication;
import com.jalsatra.news.common.UserIntegralSystem;
import com.jalsatra.news.dao.MenuDao;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.MenuClass;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.fragement.ConvenienceFragment;
import com.jalsatra.news.fragement.HomePagerReadilyShootFragement;
import com.jalsatra.news.fragement.MyPersonFragement;
import com.jalsatra.news.fragement.NewPoliticsPlfFragment;
import com.jalsatra.news.governance.controller.fragment.GovernanceHomeFragement;
import com.jalsatra.news.util.AppUtil;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.SPreferencesmyy;
import com.jalsatra.news.view.DiaogUserIntegralSystemBindPhone;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

/**
 * 用来控制新闻与其他板块的切换
 */
public class MainActicityBottomMenu extends BaseActivity implements View.OnClickListener {
    /**
     * Bottom bar container whose visibility setMainBottomVisible and setMainBottomGone toggle.
     * initViews does not look it up, so it must already be non-null before either of those methods
     * runs.
     */
    @ID("llMainBottomMenu")
    public LinearLayout llMainBottomMenu;
    private F1_firstf fg1 = null; //首页
    private NewPoliticsPlfFragment mewsFragment = null; //民生
    private F2_secondf fg2 = null; //政务
    private F3_threef fg3 = null; //头条新闻
    private F4_fourf fg4 = null;  //服务大厅
    private F5_fivef fg5 = null;  //我的
    private MyPersonFragement myPersonFragement = null; //个人中心
    private ConvenienceFragment convenienceFragment = null; //便民服务
    private HomePagerReadilyShootFragement readlyFragment = null;
    private GovernanceHomeFragement governanceHomeFragement = null; // 携手同心
    private FrameLayout fl_mainbottom_content;
    private LinearLayout rl_bottom_menu3_circular;
    private ImageView iv_bottom_menu1, iv_bottom_menu2, iv_bottom_menu3, iv_bottom_menu4, iv_bottom_menu5;
    private TextView tv_bottom_menu1, tv_bottom_menu2, tv_bottom_menu3, tv_bottom_menu4, tv_bottom_menu5;
    private RelativeLayout rl_bottom_menu1, rl_bottom_menu2, rl_bottom_menu4, rl_bottom_menu5;
    private LinearLayout rl_bottom_menu3;
    /**
     * Theme colour loaded in onCreate and used for the selected label of tabs 1, 2, 4 and 5; tab 3
     * uses white on its circular background instead.
     */
    private int color_pressed;
    /**
     * Stays 0 until the first setChioceItem call, then holds the index passed in (1 to 5 for real
     * tabs).
     */
    private int currentTab = 0;
    private boolean flag = true;
    public static MainActicityBottomMenu instance;
    /**
     * Full-screen overlay whose background onResume sets from the night-style setting, tinting the
     * whole tab area at once.
     */
    private LinearLayout nightOverlay;
    FragmentManager fManager;
    /**
     * These three strings hold "" rather than null, so the TextUtils.isEmpty checks in ItemOnClick
     * and onActivityResult act on them directly. If no user row is found, or reading it throws,
     * they keep their previous values.
     */
    private  String sessionId = "";
    private  String token = "";
    private  String phone = "";
    private UserClass user;
    /**
     * The bind-phone dialog built in onActivityResult. Its button listeners read this field when
     * clicked, so they dismiss whichever dialog it holds at that moment.
     */
    private DiaogUserIntegralSystemBindPhone dialog;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime = 0 ;
    /**
     * Sign-in image. initViews attaches an ItemOnClick to it, so it must be non-null by then.
     */
    @ID("iv_sign")
    private ImageView iv_sign;
    /**
     * Floating sign-in container. It is hidden whenever a tab other than 3 is selected, and
     * UserIntegralSystem works with it when signing in.
     */
    private FrameLayout signinLayout;



    /**
     * Copies the session id, token and telephone from user row 1 into the string fields, turning
     * null or empty values into "". Any exception is printed and swallowed, leaving the fields
     * unchanged.
     */
    private void getSessionIdAndToken(){
        try{
            user = new UserDao(getApplicationContext()).queryForId(1);
            if(user!=null){
                if(TextUtils.isEmpty(user.getSessionId())){
                    sessionId = "";
                }else{
                    sessionId = user.getSessionId();
                }
                if(TextUtils.isEmpty(user.getToken())){
                    token = "";
                }else {
                    token = user.getToken();
                }
                if(TextUtils.isEmpty(user.getTelephone())){
                    phone="";

                }else {
                    phone = user.getTelephone();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Both colours are fully opaque ARGB: white, and color_normal is grey 0x666666.
     */
    private int white = 0xffffffff,
            color_normal = 0xff666666;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bottommenu);
        // The location app-op result is checked only when WelcomeActivity.locationPermissionAsked is set and on API
        // 23 or newer. Only MODE_ALLOWED and MODE_IGNORED produce a toast; other modes show
        // nothing.
        if (WelcomeActivity.locationPermissionAsked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Any exception from the app-op lookup is printed and ignored, so creation carries
                // on without a toast.
                try {
                    AppOpsManager ops = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    // Outside an incoming binder call, Binder.getCallingUid returns this process's
                    // own uid, so the fine-location op is checked for the app itself.
                    int checkOp = ops.checkOpNoThrow("android:fine_location", Binder.getCallingUid(), getPackageName());
                    if (checkOp == AppOpsManager.MODE_ALLOWED) {
                        showToast("\u6388\u6743\u6210\u529f");
                    } else if (checkOp == AppOpsManager.MODE_IGNORED) {
                        showToast("\u6388\u6743\u5931\u8d25");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Read before setChioceItem(3) below, which applies this colour to labels.
        color_pressed = getResources().getColor(R.color.app_theme_color);
        fManager = getSupportFragmentManager();
        // After a recreate the manager has restored the tabs' fragments; they are taken back by
        // tag so that they are shown and hidden, not added over.
        governanceHomeFragement = (GovernanceHomeFragement) fManager.findFragmentByTag("tab1");
        readlyFragment = (HomePagerReadilyShootFragement) fManager.findFragmentByTag("tab2");
        fg1 = (F1_firstf) fManager.findFragmentByTag("tab3");
        fg4 = (F4_fourf) fManager.findFragmentByTag("tab4");
        fg5 = (F5_fivef) fManager.findFragmentByTag("tab5");
        // The static instance points at the most recently created activity of this class until it
        // is destroyed.
        instance = this;
        // clearChioce and setChioceItem dereference the tab views and signinLayout, so the views
        // must be looked up before the first tab switch.
        initViews();
        // Tab 3 is the start tab. After a recreate, the fg1 found by tag "tab3" is shown again
        // rather than added a second time.
        setChioceItem(3);

        // Removing before adding keeps this activity from being registered twice, provided
        // removeActivity drops an existing entry.
        XinhualongApplication.getInstance().removeActivity(this);
        XinhualongApplication.getInstance().addActivity(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // These lifecycle hooks pair with the matching calls in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        // 初始化獲取手機號碼和sessionID 以及Token
        getSessionIdAndToken();
        // Settings row 1 must exist, because it is dereferenced without a check. isNightStyle 0
        // gives a fully transparent overlay. Any other value gives #99000000, which is black at
        // alpha 0x99 = 153 of 255, about 60% darkening.
        SettingClass settingClass = new SettingDao(getApplicationContext()).queryForId(1);
        if (settingClass.isNightStyle == 0) {
            nightOverlay.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            nightOverlay.setBackgroundColor(Color.parseColor("#99000000"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * Finds the tab icons, labels and containers and makes this activity the click listener for
     * all five tab containers and the sign-in close area. The sign-in image gets an ItemOnClick
     * instead.
     */
    public void initViews() {
        iv_bottom_menu1 = (ImageView) findViewById(R.id.iv_bottom_menu1);
        iv_bottom_menu2 = (ImageView) findViewById(R.id.iv_bottom_menu2);
        iv_bottom_menu3 = (ImageView) findViewById(R.id.iv_bottom_menu3);
        iv_bottom_menu4 = (ImageView) findViewById(R.id.iv_bottom_menu4);
        iv_bottom_menu5 = (ImageView) findViewById(R.id.iv_bottom_menu5);

        tv_bottom_menu1 = (TextView) findViewById(R.id.tv_bottom_menu1);
        tv_bottom_menu2 = (TextView) findViewById(R.id.tv_bottom_menu2);
        tv_bottom_menu3 = (TextView) findViewById(R.id.tv_bottom_menu3);
        tv_bottom_menu4 = (TextView) findViewById(R.id.tv_bottom_menu4);
        tv_bottom_menu5 = (TextView) findViewById(R.id.tv_bottom_menu5);

        rl_bottom_menu1 = (RelativeLayout) findViewById(R.id.rl_bottom_menu1);
        rl_bottom_menu2 = (RelativeLayout) findViewById(R.id.rl_bottom_menu2);
        // The third tab's container is a LinearLayout, unlike the other four, and holds the
        // circular view that setChioceItem resizes and re-backgrounds.
        rl_bottom_menu3 = (LinearLayout) findViewById(R.id.rl_bottom_menu3);
        rl_bottom_menu3_circular = (LinearLayout) findViewById(R.id.rl_bottom_menu3_circular);

        rl_bottom_menu4 = (RelativeLayout) findViewById(R.id.rl_bottom_menu4);
        rl_bottom_menu5 = (RelativeLayout) findViewById(R.id.rl_bottom_menu5);

        rl_bottom_menu1.setOnClickListener(this);
        rl_bottom_menu2.setOnClickListener(this);
        rl_bottom_menu3.setOnClickListener(this);
        rl_bottom_menu4.setOnClickListener(this);
        rl_bottom_menu5.setOnClickListener(this);

        signinLayout = (FrameLayout) findViewById(R.id.main_signin_layout);
        iv_sign.setOnClickListener(new ItemOnClick());

        nightOverlay = (LinearLayout) findViewById(R.id.lldaynighmode);

        findViewById(R.id.main_signin_close_layout).setOnClickListener(this);
    }

    /**
     * On any tab other than 3, the sign-in layout is hidden whatever show is. On tab 3 with show
     * true, homeIntegralIsSignIn is called only when the stored home_page_singin_status flag is
     * true; if the flag is false, the layout's visibility is left as it is.
     */
    public void showFloatSignin(boolean show) {
        if (currentTab == 3) {
            if (show) {
                // The flag defaults to false when it has never been stored. The close button in
                // onClick writes it back to false.
                boolean isShow = (Boolean) SPreferencesmyy.getData(MainActicityBottomMenu.this, "home_page_singin_status", false);
                if (isShow) {
                    UserIntegralSystem.getInstance().homeIntegralIsSignIn(this, signinLayout);
                }
            } else {
                signinLayout.setVisibility(View.GONE);
            }
        } else {
            signinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tabs 2 to 5 also call VideoAdapter.setVideoPause after switching, while tab 1 only switches.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_bottom_menu1:
                setChioceItem(1);
                break;
            case R.id.rl_bottom_menu2:
                setChioceItem(2);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu3:
                setChioceItem(3);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu4:
                setChioceItem(4);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu5:
                setChioceItem(5);
                VideoAdapter.setVideoPause();
                break;
            case R.id.main_signin_close_layout:
                // Persisting false means later showFloatSignin(true) calls will not bring the
                // layout back until something stores true again.
                SPreferencesmyy.setData(this, "home_page_singin_status", false);
                signinLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 点击之后切换的内容
     *
     * @param index
     */
    public void setChioceItem(int index) {
        // Menu rows 0 to 4 map to tabs 1 to 5. A missing or null row leaves that tab with its
        // built-in pressed drawable and current label text.
        List<MenuClass> listMenu = new MenuDao(getApplicationContext()).queryForAll();//获取菜单栏的数据内容
        FragmentTransaction transaction = fManager.beginTransaction();
        clearChioce();
        hideFragments(transaction);
        // currentTab records the current tab and is read by showFloatSignin.
        currentTab = index;
        if (index != 0) {
            flag = true;
        }
        // Hiding here keeps the sign-in overlay from staying over other tabs. showFloatSignin also
        // refuses to show it unless currentTab is 3.
        if (index != 3) {
            signinLayout.setVisibility(View.GONE);
        }
        // The circle is reset to 64dp square with its normal background on every switch; only case
        // 3 turns it to the pressed background below.
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) rl_bottom_menu3_circular.getLayoutParams();
        layoutparams.width = AppUtil.dip2px(this, 64);
        layoutparams.height = AppUtil.dip2px(this, 64);
        rl_bottom_menu3_circular.setLayoutParams(layoutparams);
        rl_bottom_menu3_circular.setBackgroundResource(R.drawable.circular_normal);
        switch (index) {
            case 1:
                if (listMenu != null && listMenu.size() > 0 && listMenu.get(0) != null) {
                    // The selected icon URL is the row's imageUrl with "3.png" appended, so
                    // "icons/home_" becomes "icons/home_3.png". clearChioce appends "30.png" for
                    // the normal look.
                    String url = TextUtils.isEmpty(listMenu.get(0).imageUrl) ? "" : listMenu.get(0).imageUrl + "3.png";
                    // The local pressed drawable is set first, so it stays visible until the
                    // remote image arrives.
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                    if (!TextUtils.isEmpty(listMenu.get(0).imageUrl)) {
                        ImageLoader.getInstance().displayImage(url, iv_bottom_menu1);
                    }
                    tv_bottom_menu1.setText(listMenu.get(0).name);
                } else {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                }
                tv_bottom_menu1.setTextColor(color_pressed);
                // Each fragment is created on its first visit and added with the same tag onCreate
                // looks up. Later visits only show it, so the fragment and its state persist
                // across switches.
                if (governanceHomeFragement == null) {
                    governanceHomeFragement = new GovernanceHomeFragement();
                    transaction.add(R.id.fl_mainbottom_content, governanceHomeFragement, "tab1");
                } else {
                    transaction.show(governanceHomeFragement);
                }
                break;
            case 2:
                if (listMenu != null && listMenu.size() > 1 && listMenu.get(1) != null) {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                    String url = TextUtils.isEmpty(listMenu.get(1).imageUrl) ? "" : listMenu.get(1).imageUrl + "3.png";
                    if (!TextUtils.isEmpty(listMenu.get(1).imageUrl)) {
                        ImageLoader.getInstance().displayImage(url, iv_bottom_menu2);
                    }
                    tv_bottom_menu2.setText(listMenu.get(1).name);
                } else {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                }
                tv_bottom_menu2.setTextColor(color_pressed);
                if (readlyFragment == null) {
                    readlyFragment = new HomePagerReadilyShootFragement();
                    transaction.add(R.id.fl_mainbottom_content, readlyFragment, "tab2");
                } else {
                    transaction.show(readlyFragment);
                }
                break;
            case 3:
                if (listMenu != null && listMenu.size() > 2 && listMenu.get(2) != null) {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                    String url = TextUtils.isEmpty(listMenu.get(2).imageUrl) ? "" : listMenu.get(2).imageUrl + "3.png";
                    if (!TextUtils.isEmpty(listMenu.get(2).imageUrl)) {
                        ImageLoader.getInstance().displayImage(url, iv_bottom_menu3);
                    }
                    tv_bottom_menu3.setText(listMenu.get(2).name);
                } else {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                }
                // Tab 3 marks selection with the pressed circle and a white label instead of
                // color_pressed.
                rl_bottom_menu3_circular.setBackgroundResource(R.drawable.circular_pressed);
                tv_bottom_menu3.setTextColor(white);
                if (fg1 == null) {
                    fg1 = new F1_firstf();
                    transaction.add(R.id.fl_mainbottom_content, fg1, "tab3");
                } else {
                    transaction.show(fg1);
                }
                break;
            case 4:
                if (listMenu != null && listMenu.size() > 3 && listMenu.get(3) != null) {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                    String url = TextUtils.isEmpty(listMenu.get(3).imageUrl) ? "" : listMenu.get(3).imageUrl + "3.png";
                    if (!TextUtils.isEmpty(listMenu.get(3).imageUrl)) {
                        ImageLoader.getInstance().displayImage(url, iv_bottom_menu4);
                    }
                    tv_bottom_menu4.setText(listMenu.get(3).name);
                } else {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                }
                tv_bottom_menu4.setTextColor(color_pressed);
                if (fg4 == null) {
                    fg4 = new F4_fourf();
                    transaction.add(R.id.fl_mainbottom_content, fg4, "tab4");
                } else {
                    transaction.show(fg4);
                }
                break;
            case 5:
                if (listMenu != null && listMenu.size() > 4 && listMenu.get(4) != null) {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                    String url = TextUtils.isEmpty(listMenu.get(4).imageUrl) ? "" : listMenu.get(4).imageUrl + "3.png";
                    if (!TextUtils.isEmpty(listMenu.get(4).imageUrl)) {
                        ImageLoader.getInstance().displayImage(url, iv_bottom_menu5);
                    }
                    tv_bottom_menu5.setText(listMenu.get(4).name);
                } else {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                }
                tv_bottom_menu5.setTextColor(color_pressed);
                if (fg5 == null) {
                    fg5 = new F5_fivef();
                    transaction.add(R.id.fl_mainbottom_content, fg5, "tab5");
                } else {
                    transaction.show(fg5);
                }
                break;
            default:
                break;
        }

        // commit schedules the hide and show operations; the fragment manager applies them when it
        // next runs its pending transactions.
        transaction.commit();
    }

    /**
     * Hides every non-null fragment field, not just the previous tab's. The selected fragment is
     * hidden here and shown again later in the same transaction, so it ends up visible.
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (fg1 != null) {
            transaction.hide(fg1);
        }
        if (governanceHomeFragement != null) {
            transaction.hide(governanceHomeFragement);
        }
        if (fg2 != null) {
            transaction.hide(fg2);
        }

        if (convenienceFragment != null) {
            transaction.hide(convenienceFragment);
        }
        if (fg4 != null) {
            transaction.hide(fg4);
        }
        if (fg5 != null) {
            transaction.hide(fg5);
        }
        if (myPersonFragement != null) {
            transaction.hide(myPersonFragement);
        }

        if (mewsFragment != null) {
            transaction.hide(mewsFragment);
        }
        if (readlyFragment != null) {
            transaction.hide(readlyFragment);
        }
    }

    /**
     * Queries the menu again and resets each tab to its normal state. With no rows, all tabs get
     * the built-in normal icons and grey labels. Otherwise, each present row gets its normal
     * drawable, then a remote "30.png" image, plus its name as the label, and all five labels turn
     * grey at the end.
     */
    public void clearChioce() {
        List<MenuClass> listMenu = new MenuDao(getApplicationContext()).queryForAll();
        if (listMenu == null || listMenu.size() <= 0) {
            iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
            tv_bottom_menu1.setTextColor(color_normal);
            iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
            tv_bottom_menu2.setTextColor(color_normal);
            iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);

            tv_bottom_menu3.setTextColor(color_normal);
            iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);

            tv_bottom_menu4.setTextColor(color_normal);
            iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);

            tv_bottom_menu5.setTextColor(color_normal);
        } else {
            if (listMenu.get(0) != null) {
                iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
                String url = TextUtils.isEmpty(listMenu.get(0).imageUrl) ? "" : listMenu.get(0).imageUrl + "30.png";
                if (!TextUtils.isEmpty(listMenu.get(0).imageUrl)) {
                    ImageLoader.getInstance().displayImage(url, iv_bottom_menu1, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            // A failed load puts back the built-in normal icon, so the tab never
                            // stays blank.
                            iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The bitmap is set explicitly by this listener once loading finishes.
                            iv_bottom_menu1.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                }
                tv_bottom_menu1.setText(listMenu.get(0).name);

            }
            if (listMenu.size() > 1 && listMenu.get(1) != null) {
                iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
                String url = TextUtils.isEmpty(listMenu.get(1).imageUrl) ? "" : listMenu.get(1).imageUrl + "30.png";
                if (!TextUtils.isEmpty(listMenu.get(1).imageUrl)) {
                    ImageLoader.getInstance().displayImage(url, iv_bottom_menu2, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            iv_bottom_menu2.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                }
                tv_bottom_menu2.setText(listMenu.get(1).name);
            }
            if (listMenu.size() > 2 && listMenu.get(2) != null) {
                iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
                String url = TextUtils.isEmpty(listMenu.get(2).imageUrl) ? "" : listMenu.get(2).imageUrl + "30.png";
                if (!TextUtils.isEmpty(listMenu.get(2).imageUrl)) {
                    ImageLoader.getInstance().displayImage(url, iv_bottom_menu3, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            iv_bottom_menu3.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                }
                tv_bottom_menu3.setText(listMenu.get(2).name);
            }

            if (listMenu.size() > 3 && listMenu.get(3) != null) {
                iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
                String url = TextUtils.isEmpty(listMenu.get(3).imageUrl) ? "" : listMenu.get(3).imageUrl + "30.png";
                if (!TextUtils.isEmpty(listMenu.get(3).imageUrl)) {
                    ImageLoader.getInstance().displayImage(url, iv_bottom_menu4, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            iv_bottom_menu4.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                }
                tv_bottom_menu4.setText(listMenu.get(3).name);
            }

            if (listMenu.size() > 4) {
                if (listMenu.get(4) != null) {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                    String url = TextUtils.isEmpty(listMenu.get(4).imageUrl) ? "" : listMenu.get(4).imageUrl + "30.png";
                    if (!TextUtils.isEmpty(listMenu.get(4).imageUrl)) {
                        ImageLoader.getInstance().displayImage(url, iv_bottom_menu5, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                iv_bottom_menu5.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                            }
                        });
                    }
                    tv_bottom_menu5.setText(listMenu.get(4).name);
                }
            }
            // Labels are greyed here, after the text is set, so setChioceItem can then colour only
            // the selected label.
            tv_bottom_menu1.setTextColor(color_normal);
            tv_bottom_menu2.setTextColor(color_normal);
            tv_bottom_menu3.setTextColor(color_normal);
            tv_bottom_menu4.setTextColor(color_normal);
            tv_bottom_menu5.setTextColor(color_normal);
        }

    }



    /**
     * On a key press, volume keys and delete, power and menu return false, so the system still
     * handles them. Every other key, back included, is consumed. If the isVideoPopShow flag is
     * set, clearing it is the only effect of that press; otherwise the double-press exit check
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                consumed = false;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_POWER || keyCode == KeyEvent.KEYCODE_MENU) {

                consumed = false;
            } else {
                if ((boolean)SPreferencesmyy.getData(getApplicationContext(), "isVideoPopShow", false))
                {
                    SPreferencesmyy.setData(getApplicationContext(), "isVideoPopShow", false);
                } else {
                    exitPressAgain();
                }
            }
        } else {
            consumed = super.onKeyUp(keyCode, event);
        }
        return consumed;
    }

    /**
     * A press more than 2000 ms after the last toast shows the toast again and restarts the
     * window; a press within 2000 ms finishes. Example: presses at 10,000 ms and 11,500 ms differ
     * by 1,500, so the activity finishes. A second press at 12,500 ms instead would differ by
     * 2,500, so it would toast and reset exitTime.
     */
    private void exitPressAgain() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            BaseTools.getInstance().showToast(getApplicationContext(), "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points at this activity, so destroying
        // an older instance cannot clear a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Flings are left unconsumed here by returning false.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * isShown is false when the bar or any ancestor is not visible, or it is detached. In any of
     * those cases this still sets the bar itself to VISIBLE.
     */
    public void setMainBottomVisible() {
        if (!llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.VISIBLE);
        }
    }

    public void setMainBottomGone() {
        if (llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }catch(Exception e){
            e.printStackTrace();
        }
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 200:
                    // Reloads the user row, so phone reflects what is stored after the login
                    // screen returns.
                    getSessionIdAndToken();
                    // Without a phone, a bind-phone dialog is built: its first button opens
                    // BindThirdAccountActivity and dismisses the dialog, and its second button
                    // only dismisses it.
                    if(TextUtils.isEmpty(phone)){
                        dialog = null;
                        dialog = new DiaogUserIntegralSystemBindPhone(MainActicityBottomMenu.this);
                        dialog.setTextView1ClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainActicityBottomMenu.this, BindThirdAccountActivity.class);
                                startActivity(intent);
                                if(dialog!=null&&dialog.isShowing()){
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.setTextView2ClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(dialog!=null&&dialog.isShowing()){
                                    dialog.dismiss();
                                }
                            }
                        });
                    }else{
                        // With a phone, the sign-in state is checked first against the sign-in
                        // layout.
                        UserIntegralSystem.getInstance().homeIntegralIsSignIn(this, signinLayout);
                        // The sign-in itself is called only when the sign-in layout is on
                        // screen after the first call.
                        if (signinLayout != null && signinLayout.isShown()) {
                            UserIntegralSystem.getInstance().homeIntegralSignIn(getLayoutInflater(), this, signinLayout);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Click handler for the sign-in image. It chooses its action from the phone and token last
     * loaded by getSessionIdAndToken. No phone and no token starts the phone-only LoginActivity
     * with request 200. No phone but a token builds the bind-phone dialog. A phone signs the user
     * in through homeUserIntegralSign.
     */
    private class ItemOnClick implements View.OnClickListener {
        /**
         * The inner button listeners below refer to this field, not to the activity's own dialog
         * field.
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
            Intent intent;
            if (TextUtils.isEmpty(phone)) {
                if(TextUtils.isEmpty(token)){
                    intent = new Intent(MainActicityBottomMenu.this, LoginActivity.class);
                    intent.putExtra("isOnlyPhoneLogin", true);
                    // Request code 200 is the one onActivityResult checks to finish the sign-in
                    // after login.
                    startActivityForResult(intent, 200);
                }else{
                    dialog = null;
                    dialog = new DiaogUserIntegralSystemBindPhone(MainActicityBottomMenu.this);
                    dialog.setTextView1ClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActicityBottomMenu.this, BindThirdAccountActivity.class);
                            startActivity(intent);
                            if(dialog!=null&&dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setTextView2ClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(dialog!=null&&dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    });
                }
            } else {
                UserIntegralSystem.getInstance().homeUserIntegralSign(getLayoutInflater(), MainActicityBottomMenu.this, signinLayout);
            }
        }
    }

}

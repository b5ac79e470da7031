/*
 * A bottom dialog where the user types a comment that is handed to a JavaScript function in a
 * WebView. Construction inflates the layout and tints it for night mode. It then reads the session
 * id and token of user row 1, positions and shows the dialog, and toggles the soft keyboard 500 ms
 * later. On send, trimmed non-empty text is cleared from the field and passed, quoted, to the
 * callback function, and the dialog closes. The cancel label and the rlshareview area close the
 * keyboard and dismiss. collect posts the stored credentials to a collection endpoint, and
 * CallBack reports failures with a toast.
 */
package com.jalsatra.news.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsatra.news.R;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.util.AppUtil;
import com.jalsatra.news.util.BaseTools;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 评论的dialog
 */

public class CommentDialog extends Dialog implements View.OnClickListener{

    /**
     * sessionId and token become "" when the stored value is empty, and stay null if the user
     * lookup fails.
     */
    private UserClass user;
    private String sessionId , token;

    private TextView tvcommentcancel;
    private Button btsendcomment;
    private RelativeLayout rlshareview;
    private EditText etinputcommont;
    private WebView webView;
    /**
     * The name of the JavaScript function; it goes verbatim into the javascript: URL, and only the
     * comment text is quoted.
     */
    private String callback;
    private Activity mContext;
    private View view;
    private LinearLayout lldaynighmode;
    /**
     * Takes an Activity because runOnUiThread and its WindowManager are used.
     */
    public CommentDialog(Activity context , WebView webView , String callback) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.webView = webView;
        this.callback =callback;
        this.setDialogView();
    }


    /**
     * Runs during the first show(), which happens inside the constructor. STATE_HIDDEN keeps the
     * keyboard closed as the window opens, and ADJUST_RESIZE shrinks the window while the keyboard
     * is up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//键盘弹出时调整布局
    }

    /**
     * The view must be inflated before initView, which looks up its children. Content is set
     * before the window attributes are changed.
     */
    private void setDialogView() {
        view = getLayoutInflater().inflate(R.layout.comment_dialog, null);
        initView();
        getSessionIdAndToken();//获得session／token
        super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = super.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        // The vertical offset equals the display height, read from the Activity.
        wl.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // new Handler() binds to the calling thread's looper, so the constructor must run on a
        // thread with one, normally the main thread. After 500 ms toggleSoftInput flips the
        // keyboard, showing it if it is hidden.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);


        super.onWindowAttributesChanged(wl);
        // Touching outside the dialog cancels it.
        super.setCanceledOnTouchOutside(true);
        //点击Dialog以外区域关闭
        super.show();
    }

    private void initView() {
        //初始化各个需要用到的View

            //设置夜间模式
            try {
                // Only the settings query shares this try, so the view lookups below run even
                // when it fails.
                SettingClass settingClass = new SettingDao(getContext()).queryForId(1);
                if(settingClass.isNightStyle==0){
                    LinearLayout mLinearLayout=(LinearLayout) view.findViewById(R.id.lldaynighmode);
                    if (mLinearLayout!=null){
                        mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }else{
                    LinearLayout mLinearLayout=(LinearLayout) view.findViewById(R.id.lldaynighmode);
                    if (mLinearLayout!=null){
                        mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            tvcommentcancel = ((TextView) view.findViewById(R.id.tvcommentcancel));
            tvcommentcancel.setOnClickListener(this);
            btsendcomment = ((Button) view.findViewById(R.id.btsendcomment));
            btsendcomment.setOnClickListener(this);
            rlshareview = ((RelativeLayout) view.findViewById(R.id.rlshareview));
            rlshareview.setOnClickListener(this);
            etinputcommont = ((EditText) view.findViewById(R.id.etinputcommont));


        //设置夜间模式
        lldaynighmode=(LinearLayout) view.findViewById(R.id.lldaynighmode);
        // Applies the same tint a second time, through the Activity context and the lldaynighmode
        // field; when both queries succeed the result matches the first pass.
        try {
            SettingClass settingClass = new SettingDao(mContext).queryForId(1);
            if(settingClass.isNightStyle==0){
                if (lldaynighmode!=null){
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }else{
                if (lldaynighmode!=null){
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSessionIdAndToken() {
        try {
            // If the query throws, or returns null so that reading it throws, sessionId and token
            // stay null rather than "".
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



    @Override
    public void onClick(View v) {
        // Dispatches on view id; the dialog registered itself as listener for the three views in
        // initView.
        switch (v.getId()) {
            case R.id.tvcommentcancel:
                AppUtil.KeyBoard(tvcommentcancel, "close");
                CommentDialog.this.dismiss();
                break;
            // A tap on rlshareview closes the dialog just like the cancel label.
            case R.id.rlshareview:
                AppUtil.KeyBoard(tvcommentcancel, "close");
                CommentDialog.this.dismiss();
                break;
            case R.id.btsendcomment: //发表评论

                // Blank or whitespace-only input shows a toast and leaves the dialog open.
                if (!TextUtils.isEmpty(etinputcommont.getText().toString().trim())){
                    // Without a WebView nothing happens and the typed text stays in the field.
                    if (webView!=null){
                        final String content = etinputcommont.getText().toString().trim();
                        etinputcommont.setText("");
                        // onClick already runs on the UI thread, where runOnUiThread runs the
                        // block at once; WebView.loadUrl is called there. Example: with callback
                        // "onComment" and text He said "hi", the URL is javascript:onComment("He
                        // said \"hi\"").
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 输入内容转义为JS字符串，避免破坏脚本
                                webView.loadUrl("javascript:"+callback+"("+JSONObject.quote(content)+")");
                                CommentDialog.this.dismiss();
                            }
                        });

                    }
                }else{
                    BaseTools.getInstance().showToast(mContext,"请输入内容");
                }

                break;
            default:
                break;
        }

    }
    /**
     * Sends appId, sessionId and token as form body fields. x.http().post is asynchronous and
     * reports to CallBack.
     */
    private void collect(int newsClassId) {
        RequestParams requestParamCom = new RequestParams("http://api.news.example/collect.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        x.http().post(requestParamCom, new CallBack());
    }
    /**
     * Only the failure paths react: an error or a cancellation shows a toast, and a successful
     * result is ignored.
     */
    private class CallBack implements Callback.ProgressCallback<String> {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onCancelled(CancelledException cex) {
            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onFinished() {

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
    }
}

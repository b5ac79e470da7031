/*
 * Runs the app's points features: the daily sign-in, checking whether today's sign-in is done,
 * awarding points for reading an article, and filling the points panel with the user's level and
 * balance. Each public request method first calls getSessionIdAndToken, which reloads the stored
 * user row into the sessionId, token and phone fields of the one shared instance. It then posts
 * those values to a points endpoint through the xUtils HTTP client. The response is parsed into a
 * data class, and a code of "0" counts as success; the callbacks then toggle the views passed in
 * and show a centred Toast built by createCustomDialog. In the three sign-in methods an empty
 * token opens LoginActivity instead, and a token without a phone sends nothing; errors and
 * cancellations are ignored everywhere.
 */
package com.jalsatra.news.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.firstpage.LoginActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.DoPraiseDataClass;
import com.jalsatra.news.dataclass.GetIntegralMyInfo;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.dataclass.UserIsSignDataClass;
import com.jalsatra.news.dataclass.UserSignDataClass;
import com.jalsatra.news.dialog.SinginSuccessDialog;
import com.jalsatra.news.interfacer.IntegralInterface;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**用户积分系统*/
public class UserIntegralSystem {

    /**
     * Volatile makes another thread that reads a non-null value see a fully built object, which
     * the double-checked locking in getInstance relies on.
     */
    private static volatile  UserIntegralSystem instance = null;

    /**
     * The constructor is private, so getInstance is the only way to get the instance.
     */
    private UserIntegralSystem(){}

    /**单例模式 获取返回实例*/
    public static UserIntegralSystem getInstance(){
        // The first check runs without the lock, so the common case after start-up costs no
        // synchronisation.
        if(null == instance){
            synchronized(UserIntegralSystem.class){
                // The second check, made under the lock, stops two threads that both passed the
                // first check from each creating an instance.
                if(instance == null){
                    instance = new UserIntegralSystem();
                }
            }
        }
        return instance;
    }

    /**
     * These credential fields are shared by every caller of the single instance. Each public
     * request method rewrites them through getSessionIdAndToken just before building its request
     * body, so they always hold the latest stored values rather than values kept from an earlier
     * call.
     */
    private String sessionId = ""; //用户唯一标识
    private String token = "";
    private String phone = "";
    /**
     * Holds the last user row read with id 1, or null when no row was found.
     */
    private UserClass user;

    /**
     * Request code passed to startActivityForResult when the login screen is opened, so the
     * calling activity's onActivityResult can tell that result apart from others.
     */
    public static final int USERINTEGRALSYSTEMREQUESTCODEFORLOGIN = 200;

    /**首页签到功能*/
    public void homeUserIntegralSign(final LayoutInflater inflater, final Activity activity, final FrameLayout signinLayout){

        // The credentials must be reloaded first, because the branches below and the request body
        // read the fields it sets.
        getSessionIdAndToken(activity);
        // An empty token means nobody is logged in, so the login screen opens and no request is
        // sent.
        if(TextUtils.isEmpty(token)){

            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, USERINTEGRALSYSTEMREQUESTCODEFORLOGIN);

        }else if (!TextUtils.isEmpty(phone)){
            // This point is reached only when a phone number is bound; with a token but no phone
            // the method does nothing.
            RequestParams requestParamCom = new RequestParams("https://api.portal.example/point/doSign.html");

            // Every sign-in and sign-state request sends the same four body parameters: app id,
            // version "1", session id and token.
            requestParamCom.addBodyParameter("appId", Configs.appId);
            requestParamCom.addBodyParameter("v", "1");
            requestParamCom.addBodyParameter("sessionId", sessionId);
            requestParamCom.addBodyParameter("token", token);

            // The post is asynchronous, so the views and activity captured as final are used
            // later, when the callback fires.
            x.http().post(requestParamCom, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    UserSignDataClass dc = new UserSignDataClass();
                    // The raw response string is parsed into the fields of dc (code, msg and
                    // data).
                    dc.getDataClassFromStr(s);

                    try{
                        // Putting the literal first means a null code counts as failure instead of
                        // throwing.
                        if ("0".equals(dc.code)){
                            // Once the server accepts the sign-in, the home-page sign-in entry is
                            // hidden.
                            signinLayout.setVisibility(View.GONE);

                            // The success dialog gets both the base and streak points when both
                            // are present; otherwise the streak part is passed as an empty string.
                            if (!TextUtils.isEmpty(dc.data.signPoint) && !TextUtils.isEmpty(dc.data.signContinuousPoint)){
                                new SinginSuccessDialog(activity, dc.data.signPoint, dc.data.signContinuousPoint).show();
                            }else {
                                new SinginSuccessDialog(activity, dc.data.signPoint, "").show();
                            }


                        }else{ //失败
                            // On failure, the server message is shown only when it is non-empty;
                            // otherwise nothing visible happens.
                            if (!TextUtils.isEmpty(dc.msg)){

                                Toast.makeText(activity,  dc.msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }catch(NumberFormatException e){
                        e.printStackTrace();
                    }


                }

                // Network errors are ignored, so the views keep whatever state they had.
                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }




    /**用户签到功能*/
    public void userIntegralSign(final LayoutInflater inflater, final Activity activity, final ImageView ivSign, final LinearLayout llSigned, final IntegralInterface inter){

        getSessionIdAndToken(activity);
        if(TextUtils.isEmpty(token)){

            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, USERINTEGRALSYSTEMREQUESTCODEFORLOGIN);

        }else if (!TextUtils.isEmpty(phone)){
            RequestParams requestParamCom = new RequestParams("https://api.portal.example/point/doSign.html");

            requestParamCom.addBodyParameter("appId", Configs.appId);
            requestParamCom.addBodyParameter("v", "1");
            requestParamCom.addBodyParameter("sessionId", sessionId);
            requestParamCom.addBodyParameter("token", token);

            x.http().post(requestParamCom, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    UserSignDataClass dc = new UserSignDataClass();
                    dc.getDataClassFromStr(s);

                    try{
                        // dc was just constructed and cannot be null; the real guard is the null
                        // check on code before comparing it with "0".
                        if (dc != null && dc.code != null && dc.code.equals("0")){
                            // The views are optional, so a caller can pass null for either one.
                            if (ivSign != null){
                                ivSign.setVisibility(View.GONE);
                            }

                            if (llSigned != null){
                                llSigned.setVisibility(View.VISIBLE);
                            }

                            // The streak branch needs a day count and a bonus, and the bonus must
                            // parse to a value above 0. A bonus such as "0" falls through to the
                            // plain sign-in dialog. A non-numeric bonus throws
                            // NumberFormatException, which is caught below, so neither a dialog
                            // nor the listener call happens.
                            if (dc.data != null && !TextUtils.isEmpty(dc.data.signContinuousDays) && !TextUtils.isEmpty(dc.data.signContinuousPoint) && Integer.parseInt(dc.data.signContinuousPoint) > 0 ){

                                if (!TextUtils.isEmpty(dc.data.signPoint)){
                                    // Worked example: signContinuousDays "3", signContinuousPoint
                                    // "5" and signPoint "10" give the title "连续签到3天" and the sum
                                    // 15, which the dialog shows as "+15".
                                    createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", "" + (Integer.parseInt(dc.data.signContinuousPoint) + Integer.parseInt(dc.data.signPoint)));
                                }else {
                                    // With no base points, only the streak bonus is shown,
                                    // unchanged as a string.
                                    createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", dc.data.signContinuousPoint);
                                }


                            }else if (dc.data != null && !TextUtils.isEmpty(dc.data.signPoint)){
                                // The plain success dialog shows only the base points for the day.
                                createCustomDialog(inflater, activity, "签到成功", dc.data.signPoint);
                            }

                            // The listener is told only on the success path, and only if no parse
                            // error happened before this point.
                            if (inter != null){
                                inter.onSingSuccess();
                            }

                        }else{ //失败

                            // A non-"0" code still switches the view to the signed state. Points
                            // data the server returns with it are still shown below.
                            if (llSigned != null){
                                llSigned.setVisibility(View.VISIBLE);
                            }

                            if (ivSign != null){
                                ivSign.setVisibility(View.GONE);
                            }

                            // Unlike the success branch, this one does not require the bonus to be
                            // above 0. With signContinuousPoint "0" and signPoint "10" the streak
                            // dialog shows "+10".
                            if (dc != null && dc.data != null && !TextUtils.isEmpty(dc.data.signContinuousDays) && !TextUtils.isEmpty(dc.data.signContinuousPoint)){

                                if (!TextUtils.isEmpty(dc.data.signPoint)){
                                    createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", "" + (Integer.parseInt(dc.data.signContinuousPoint) + Integer.parseInt(dc.data.signPoint)));
                                }else {
                                    createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", dc.data.signContinuousPoint);
                                }

                            }else if (dc != null && dc.data != null && !TextUtils.isEmpty(dc.data.signPoint)){
                                createCustomDialog(inflater, activity, "签到成功", dc.data.signPoint);
                            }else if (dc != null && !TextUtils.isEmpty(dc.msg)){
                                Toast.makeText(activity,  dc.msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }catch(NumberFormatException e){
                        // A points value that is not numeric ends the handling here, with only a
                        // stack trace printed.
                        e.printStackTrace();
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
            });
        }
    }



    /**首页签到并提示所得积分*/
    public void homeIntegralSignIn(final LayoutInflater inflater, final Activity activity, final FrameLayout signinLayout){

        // The credentials are refreshed before the token check below reads them.
        getSessionIdAndToken(activity);

        if(TextUtils.isEmpty(token)){
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, USERINTEGRALSYSTEMREQUESTCODEFORLOGIN);
        } else if(!TextUtils.isEmpty(phone)){
            RequestParams requestParamCom = new RequestParams("https://api.portal.example/point/doSign.html");

            requestParamCom.addBodyParameter("appId", Configs.appId);
            requestParamCom.addBodyParameter("v", "1");
            requestParamCom.addBodyParameter("sessionId", sessionId);
            requestParamCom.addBodyParameter("token", token);

            x.http().post(requestParamCom, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    UserSignDataClass dc = new UserSignDataClass();
                    dc.getDataClassFromStr(s);

                    try{
                        // Same decoding as userIntegralSign, but the home-page sign-in entry is
                        // hidden instead of switching between an icon and a signed marker.
                        if (dc != null && dc.code != null && dc.code.equals("0")){
                            if (signinLayout != null){
                                signinLayout.setVisibility(View.GONE);
                            }

                            // The streak dialog is used only when the bonus parses to more than 0;
                            // for example "0" with signPoint "8" shows "签到成功" and "+8".
                            if (dc.data != null && !TextUtils.isEmpty(dc.data.signContinuousDays) && !TextUtils.isEmpty(dc.data.signContinuousPoint) && Integer.parseInt(dc.data.signContinuousPoint) > 0 ){

                                if (!TextUtils.isEmpty(dc.data.signPoint)){
                                    createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", "" + (Integer.parseInt(dc.data.signContinuousPoint) + Integer.parseInt(dc.data.signPoint)));
                                }else {
                                    createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", dc.data.signContinuousPoint);
                                }


                            }else if (dc.data != null && !TextUtils.isEmpty(dc.data.signPoint)){
                                createCustomDialog(inflater, activity, "签到成功", dc.data.signPoint);
                            }

                        }else{ //失败
                            // The sign-in entry is hidden on failure too, so a rejected sign-in
                            // (for example, one already made) removes the entry just like a
                            // successful one.
                            if (signinLayout != null){
                                signinLayout.setVisibility(View.GONE);
                            }

                            // The streak branch on failure skips the above-zero test, so any
                            // non-empty bonus takes it.
                            if (dc != null && dc.data != null && !TextUtils.isEmpty(dc.data.signContinuousDays) && !TextUtils.isEmpty(dc.data.signContinuousPoint)){

                                if (!TextUtils.isEmpty(dc.data.signPoint)){
                                    createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", "" + (Integer.parseInt(dc.data.signContinuousPoint) + Integer.parseInt(dc.data.signPoint)));
                                }else {
                                    createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", dc.data.signContinuousPoint);
                                }

                            }else if (dc != null && dc.data != null && !TextUtils.isEmpty(dc.data.signPoint)){
                                createCustomDialog(inflater, activity, "签到成功", dc.data.signPoint);
                            }else if (dc != null && !TextUtils.isEmpty(dc.msg)){
                                // The message Toast appears only when the response carried no
                                // points to show.
                                Toast.makeText(activity,  dc.msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }catch(NumberFormatException e){
                        e.printStackTrace();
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
            });


        }
    }



    /**读取是否签到*/
    public void homeIntegralIsSignIn(final Activity activity, final FrameLayout signinLayout){

        // No token check is made here, so the request is sent even when logged out, with empty
        // session id and token.
        getSessionIdAndToken(activity);
        RequestParams requestParamCom = new RequestParams("https://api.portal.example/point/isSign.html");

        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("v", "1");
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);

        x.http().post(requestParamCom, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                UserIsSignDataClass dc = new UserIsSignDataClass();
                dc.getDataClassFromStr(s);

                // dc.data tells whether today's sign-in has been done. With code "0" it picks
                // whether the entry is hidden (already signed) or shown.
                if (dc != null && dc.code != null && dc.code.equals("0")){
                    if (dc.data){
                        if (signinLayout != null){
                            signinLayout.setVisibility(View.GONE);
                        }
                    }else{
                        if (signinLayout != null){
                            signinLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    // Any other code, including a missing one, shows the entry so the user can
                    // still try to sign in.
                    if (signinLayout != null){
                        signinLayout.setVisibility(View.VISIBLE);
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
        });
    }



    /**读取是否签到*/
    public void userIntegralIsSign(final Activity activity, final ImageView ivSign, final LinearLayout llSigned){

        // The credentials are refreshed here without a login check, as in homeIntegralIsSignIn.
        getSessionIdAndToken(activity);
        RequestParams requestParamCom = new RequestParams("https://api.portal.example/point/isSign.html");

        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("v", "1");
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);

        x.http().post(requestParamCom, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                UserIsSignDataClass dc = new UserIsSignDataClass();
                dc.getDataClassFromStr(s);

                if (dc != null && dc.code != null && dc.code.equals("0")){
                    // Already signed: the sign-in icon is hidden and the signed marker shown. The
                    // else branch does the reverse.
                    if (dc.data){
                        if (ivSign != null){
                            ivSign.setVisibility(View.GONE);
                        }

                        if (llSigned != null){
                            llSigned.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if (ivSign != null){
                            ivSign.setVisibility(View.VISIBLE);
                        }

                        if (llSigned != null){
                            llSigned.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // A failed or unparsed answer falls back to the not-signed state, with the
                    // icon visible and the marker hidden.
                    if (ivSign != null){
                        ivSign.setVisibility(View.VISIBLE);
                    }

                    if (llSigned != null){
                        llSigned.setVisibility(View.GONE);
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
        });
    }





    /**读完文章可以增加的积分*/
    public void userIntegralAddPointOfReadArticle(final Activity activity, final String informationId){

        // No login check is made, so a logged-out user's request is sent with empty credentials.
        getSessionIdAndToken(activity);
        RequestParams requestParamCom = new RequestParams("https://api.portal.example/point/read/addPoint.html");

        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("v", "1");
        requestParamCom.addBodyParameter("sessionId", sessionId);
        // The source type is fixed at "1" for this read-article award; informationId below
        // identifies the article.
        requestParamCom.addBodyParameter("sourceType", "1");
        requestParamCom.addBodyParameter("informationId", informationId);
        requestParamCom.addBodyParameter("token", token);

        x.http().post(requestParamCom, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The response is parsed with DoPraiseDataClass, whose code, msg and data.point
                // fields this callback reads.
                DoPraiseDataClass dc = new DoPraiseDataClass();
                dc.getDataClassFromStr(s);

                if ("0".equals(dc.code)){

                    // A dialog appears only when the server reports a non-empty point value. An
                    // empty msg is replaced with "阅读文章" so the dialog always has a title.
                    if (!TextUtils.isEmpty(dc.data.point)){
                        if (TextUtils.isEmpty(dc.msg)){
                            dc.msg = "阅读文章";
                        }

                        // The dialog is built from the activity's own inflater, so callers need
                        // not pass one.
                        UserIntegralSystem.getInstance().createCustomDialog(activity.getLayoutInflater(), activity, dc.msg, dc.data.point);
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
        });
    }





    /**积分网络展示*/
    public void userIntegralCenterInfo(final Activity activity, final ImageView ivLevelIcon, final TextView tvLevelCount, final TextView tvCurrentPoint, final LinearLayout llCurrentPointContainer, final TextView tvBindMobileForSign){

        getSessionIdAndToken(activity);
        // Without a bound phone, the level, icon and balance are hidden and cleared, and no
        // request is made. The bind-phone prompt is made visible only when a token shows the user
        // is logged in.
        if (TextUtils.isEmpty(phone)){
            ivLevelIcon.setVisibility(View.GONE);
            tvLevelCount.setVisibility(View.GONE);
            llCurrentPointContainer.setVisibility(View.GONE);
            tvLevelCount.setText("");
            tvCurrentPoint.setText("");
            if(!TextUtils.isEmpty(token)){
                tvBindMobileForSign.setVisibility(View.VISIBLE);
            }
        }else{
            // With a phone bound, the bind prompt is hidden before the request goes out.
            tvBindMobileForSign.setVisibility(View.GONE);

            RequestParams requestParamCom = new RequestParams("https://api.portal.example/point/myInfo.html");

            requestParamCom.addBodyParameter("appId", Configs.appId);
            requestParamCom.addBodyParameter("v", "1");
            requestParamCom.addBodyParameter("sessionId", sessionId);
            requestParamCom.addBodyParameter("token", token);

            x.http().post(requestParamCom, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    final GetIntegralMyInfo dc = new GetIntegralMyInfo();
                    dc.getDataClassFromStr(s);

                    if (dc != null && dc.code != null && dc.code.equals("0")){
                        // Worked example: level "3" gives the text "Lv.3". The icon is made
                        // visible only when a small-icon URL is present; otherwise it is
                        // INVISIBLE, keeping its space.
                        if (tvLevelCount != null && ivLevelIcon != null){
                            if (dc.data != null && !TextUtils.isEmpty(dc.data.level)){
                                tvLevelCount.setText("Lv." + dc.data.level);
                                tvLevelCount.setVisibility(View.VISIBLE);

                                if (!TextUtils.isEmpty(dc.data.iconSmall)){
                                    ivLevelIcon.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(dc.data.iconSmall, ivLevelIcon);
                                }else {
                                    ivLevelIcon.setVisibility(View.INVISIBLE);
                                }

                            }else{
                                // A success without a level clears the text and hides both the
                                // level and its icon.
                                tvLevelCount.setText("");
                                tvLevelCount.setVisibility(View.GONE);
                                ivLevelIcon.setVisibility(View.GONE);
                            }
                        }

                        if (ivLevelIcon != null){
                            if (dc!= null && dc.data != null && !TextUtils.isEmpty(dc.data.iconSmall)){
                                ImageLoader.getInstance().displayImage(dc.data.iconSmall, ivLevelIcon, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.level_icon_default, ivLevelIcon);
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        ImageLoader.getInstance().displayImage(dc.data.iconSmall, ivLevelIcon);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                            }
                        }

                        if (tvCurrentPoint != null && llCurrentPointContainer != null){
                            // Worked example: currentPoint "120" is shown as "剩余 120" and its
                            // container becomes visible; an empty value clears the text and hides
                            // the container.
                            if (dc!= null && dc.data != null && !TextUtils.isEmpty(dc.data.currentPoint)){
                                tvCurrentPoint.setText("剩余 " + dc.data.currentPoint);
                                llCurrentPointContainer.setVisibility(View.VISIBLE);
                            }else {
                                tvCurrentPoint.setText("");
                                llCurrentPointContainer.setVisibility(View.GONE);
                            }
                        }

                    }else{
                        // On a non-"0" code everything is hidden and cleared, but only when all
                        // four views are non-null; otherwise nothing changes.
                        if (tvLevelCount != null && ivLevelIcon != null && tvCurrentPoint != null && llCurrentPointContainer != null){
                            tvLevelCount.setVisibility(View.GONE);
                            ivLevelIcon.setVisibility(View.GONE);
                            tvCurrentPoint.setText("");
                            tvLevelCount.setText("");
                            llCurrentPointContainer.setVisibility(View.GONE);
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
            });

        }
    }





    /**获取用户的 sessionid 和 token*/
    private void getSessionIdAndToken(Activity activity){
        // Without a user row (logged out) no earlier credentials are kept.
        sessionId = "";
        // Resetting first means an exception or a missing field below leaves empty strings, which
        // the callers treat as logged out or no phone bound.
        token = "";
        phone = "";
        try {
            // The DAO gets the application context, so it holds no reference to the activity.
            UserDao userDao = new UserDao(activity.getApplicationContext());
            // Row id 1 is read as the current user's record; a null result keeps all three fields
            // empty.
            user = userDao.queryForId(1);
            if(user != null){
                // An empty or null value is stored as "", so the later isEmpty checks and the
                // request bodies never receive null.
                if(TextUtils.isEmpty(user.getSessionId())){
                    sessionId = "";
                }else{
                    sessionId = user.getSessionId();
                }

                if(TextUtils.isEmpty(user.getToken())){
                    token = "";
                }else{
                    token = user.getToken();
                }

                if (TextUtils.isEmpty(user.getTelephone())){
                    phone = "";
                }else{
                    phone = user.getTelephone();
                }
            }
        } catch (Exception e) {
            // Any failure while reading is only printed, and the reset fields stay empty.
            e.printStackTrace();
        }
    }

    /**
     * Inflates the points layout and shows it as a centred long Toast without setting any text, so
     * the layout's own default texts appear.
     */
    public void createCustomDialog(LayoutInflater inflater, Activity mContext) {
        View layout = inflater.inflate(R.layout.custom_dialog, null);

        TextView tv = (TextView) layout.findViewById(R.id.tv_title_custom_dialog);

        TextView tvIntegralCount = (TextView) layout.findViewById(R.id.tv_integral_count_custom_dialog);

        // The Toast is built on the application context rather than the activity.
        Toast toast = new Toast(mContext.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Shows title in the header and integral with a "+" prefix, for example "15" becomes "+15", in
     * a centred long Toast with the custom layout. Any exception, such as a missing view, is
     * printed and no Toast is shown.
     */
    public void createCustomDialog(LayoutInflater inflater, Activity mContext, String title, String integral) {

        try{
            View layout = inflater.inflate(R.layout.custom_dialog, null);

            TextView tv = (TextView) layout.findViewById(R.id.tv_title_custom_dialog);

            TextView tvIntegralCount = (TextView) layout.findViewById(R.id.tv_integral_count_custom_dialog);
            tv.setText(title);
            tvIntegralCount.setText("+" + integral);

            Toast toast = new Toast(mContext.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}

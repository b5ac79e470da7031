/*
 * Fetches the current user's point balance from the mall API and writes it into a TextView. It
 * reads the locally stored user and posts a request carrying that user's session id and token. On
 * a success code it shows the returned value after a fixed label; otherwise it shows the server
 * message as a toast.
 */
package com.jalsatra.news.mall.logic;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.RequestCallBack;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.util.BaseTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describl。：获取用户积分信息
 */
public class GetUserPoint {
    /**
     * Loads the user's point balance into the given TextView, and does nothing when there is no
     * stored user or it has no token.
     */
    public void getUserPointInfo(final Context mContext, final TextView integralSurplus) {
        UserDao userDao = new UserDao(mContext);
        // Always reads the record with id 1, so only that one stored user is consulted.
        final UserClass userClass = userDao.queryForId(1);
        if (userClass != null && !TextUtils.isEmpty(userClass.getToken())) {
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("v", "1");
            mParams.put("appId", Configs.appId);
            mParams.put("sessionId",userClass.getSessionId());
            mParams.put("token",userClass.getToken());
            HttpHelper.getInstance().post(null, Net.MALL_GET_USER_POINT, mParams, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The has check matters because optInt returns 0 for a missing key, which
                        // would otherwise pass as success.
                        if (object.has("code") && object.optInt("code")==0) {
                            integralSurplus.setText("积分余额  " + object.optString("data"));
                        } else {
                            BaseTools.getInstance().showToast(mContext, object.optString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Network failures are ignored, so the TextView keeps whatever text it had before.
                @Override
                public void onFailure(String error) {
                }
            });
        }
    }
}

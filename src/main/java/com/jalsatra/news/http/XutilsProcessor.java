/*
 * Sends requests through xUtils' x.http() and hands the raw response text, or the exception's
 * toString(), to the RequestCallBack. post copies params into the request body and picks its
 * callback by context. With a Context it opens the shared progress dialog while waiting, toasts
 * Configs.INTENT_ERROR on error and closes the dialog when finished; with null it only forwards
 * results. get puts params into the URL and never shows UI, whatever context is passed. Cancelled
 * requests reach neither onSuccess nor onFailure.
 */
package com.jalsatra.news.http;

import android.content.Context;

import com.jalsatra.news.R;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.NetUtils;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XutilsProcessor implements HttpProcessor {

    @Override
    public void post(final Context mContext, String url, Map<String, String> params, final RequestCallBack callBack) {
        RequestParams requestParamCom = new RequestParams(url);
        // params must not be null; each entry becomes a form body parameter.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParamCom.addBodyParameter(entry.getKey(), entry.getValue());
        }
        // A null context selects the plain CommonCallback below, since the dialog and the toast
        // both need a Context.
        if (mContext != null) {
            x.http().post(requestParamCom, new Callback.ProgressCallback<String>() {
                @Override
                public void onWaiting() {
                    BaseTools.getInstance().openProgressDialog(mContext, null, mContext.getString(R.string.request_interaction_hint));
                }

                @Override
                public void onStarted() {
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {

                }


                @Override
                public void onSuccess(String result) {
                    callBack.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The toast is shown before callBack.onFailure, so a caller that also toasts
                    // on failure produces two messages.
                    BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
                    callBack.onFailure(ex.toString());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancellation, so the
                    // progress dialog is closed on every outcome.
                    BaseTools.getInstance().closeProgressDialog();

                }
            });
        } else {
            x.http().post(requestParamCom, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    callBack.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    callBack.onFailure(ex.toString());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    

    @Override
    public void get(Context context, String url, Map<String, String> params, final RequestCallBack callBack) {
        // context is not used; NetUtils.splitJointRequestParams builds the request URL from url
        // and params.
        RequestParams requestParamCom = new RequestParams(NetUtils.splitJointRequestParams(url, params));
        x.http().get(requestParamCom, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFailure(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}

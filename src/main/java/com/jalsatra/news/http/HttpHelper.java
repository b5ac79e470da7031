/*
 * Process-wide singleton that forwards post and get to whichever HttpProcessor was last passed to
 * init. init must therefore run before the first request.
 */
package com.jalsatra.news.http;

import android.content.Context;

import java.util.Map;

public class HttpHelper implements HttpProcessor {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile HttpHelper _instance = null;
    /**
     * Static and shared by every caller; while it is null, post and get throw
     * NullPointerException.
     */
    private static HttpProcessor httpProcessor = null;

    private HttpHelper() {
        
    }

    public static HttpHelper getInstance() {
        if (_instance == null) {
            synchronized (HttpHelper.class) {
                if (_instance == null) {
                    _instance = new HttpHelper();
                }
            }
        }
        return _instance;
    }

    public static void init(HttpProcessor mhttpProcessor) {
        httpProcessor = mhttpProcessor;
    }

    @Override
    public void post(Context context, String url, Map<String, String> params, RequestCallBack callBack) {
        httpProcessor.post(context, url, params, callBack);
    }

    @Override
    public void get(Context context, String url, Map<String, String> params, RequestCallBack callBack) {
        httpProcessor.get(context, url, params, callBack);
    }

}

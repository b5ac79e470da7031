/*
 * Contract for sending a POST or GET with string parameters to a URL and reporting the raw
 * response text, or an error string, through a RequestCallBack.
 */
package com.jalsatra.news.http;

import android.content.Context;

import java.util.Map;

public interface HttpProcessor {
    public void post(final Context context, String url, Map<String, String> params, final RequestCallBack callBack);

    public void get(Context context, String url, Map<String, String> params, final RequestCallBack callBack);
}

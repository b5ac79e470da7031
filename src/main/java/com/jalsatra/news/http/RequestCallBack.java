/*
 * Receives the outcome of a request either as raw response text or as an error description string.
 */
package com.jalsatra.news.http;

public interface RequestCallBack {
    //成功调用函数
    void onSuccess(String result);

    //失败调用函数
    void onFailure(String e);

}

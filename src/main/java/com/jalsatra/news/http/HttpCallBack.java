/*
 * Turns the raw response text of a RequestCallBack into a typed result by parsing it with Gson
 * into the subclass's type argument. It then passes that result to the abstract onSuccess(T).
 */
package com.jalsatra.news.http;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallBack<T> implements RequestCallBack {

    /**
     * Reads T from the direct generic superclass, so callers must subclass with a concrete type,
     * as in new HttpCallBack<AddrInfoResult>() {}. Otherwise the ParameterizedType cast throws.
     */
    private static Type analysisClassInfo(Object object) {
        Type superclass = object.getClass().getGenericSuperclass();//确定泛型参数
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    @Override
    public void onSuccess(String response) {
        Type type = analysisClassInfo(this);//传入的Type表示对象的类型
        T objResult = new Gson().fromJson(response, type);
        onSuccess(objResult);
    }

    @Override
    public void onFailure(String e) {

    }

    public abstract void onSuccess(T result);//成功
}

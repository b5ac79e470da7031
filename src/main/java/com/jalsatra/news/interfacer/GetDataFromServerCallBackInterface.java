/*
 * Result callback for a server request: success gets a judge string and a DataClass, error gets a
 * hint text, and finish marks the end of the request.
 */
package com.jalsatra.news.interfacer;

import com.jalsatra.news.dataclass.DataClass;

public interface GetDataFromServerCallBackInterface {

    //访问网络成功后的回调方法
    void success(String judge, DataClass result);

    //访问网络失败后的回调方法
    void error(String errorHint);

    //请求访问结束
    void finish();

}

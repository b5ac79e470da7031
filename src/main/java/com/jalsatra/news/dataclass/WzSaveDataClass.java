/*
 * Holds the Gson-mapped reply to a temporary-save request: a data block with status, check and
 * success strings and returned points, plus a session id.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 类说明：请求暂存返回
 */
public class WzSaveDataClass extends DataClass {

    @Expose
    public DataInfo data;

    @Expose
    public String sessionId;

    public class DataInfo implements Serializable {

        @Expose
        public String status;

        @Expose
        public String isCheck;

        @Expose
        public String isSuccess;

        @Expose
        public String point; //返回积分
    }
}

/*
 * Holds the Gson-mapped reply carrying temporarily saved points as an integer, together with a
 * session id.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 类说明：暂存积分
 */
public class WzSaveIntegralDataClass extends DataClass {
    @Expose
    public SaveIntegralInfo data;

    @Expose
    public String sessionId;

    public class SaveIntegralInfo {
        @Expose
        public int point;
    }
}

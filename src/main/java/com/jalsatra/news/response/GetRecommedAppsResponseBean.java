/*
 * Response body whose data.dataList holds GetRecommedAppsResponseItem entries, one per listed app.
 */
package com.jalsatra.news.response;

import java.util.ArrayList;

/**
 * 获取"圈县联盟"中各个app.
 */
public class GetRecommedAppsResponseBean extends AllBackData {
    public DataList data;

    public class DataList {
        public ArrayList<GetRecommedAppsResponseItem> dataList;
    }

}

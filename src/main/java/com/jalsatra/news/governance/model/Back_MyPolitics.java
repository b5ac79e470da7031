/*
 * Response holder for the user's own items: AllBackData supplies the common fields, and data wraps
 * a list of PoliticsHomeVo.
 */
package com.jalsatra.news.governance.model;

import com.jalsatra.news.dataclass.PoliticsHomeVo;
import com.jalsatra.news.response.AllBackData;

import java.util.ArrayList;

/**
 * 我的问政列表的返回：{code, message, sessionId, data:{dataList:[PoliticsHomeVo]}}
 */
public class Back_MyPolitics extends AllBackData {
    public MyPoliticsData data;

    public static class MyPoliticsData {
        public ArrayList<PoliticsHomeVo> dataList;
    }
}

/*
 * Response holder for the public list. AllBackData supplies code and message, and data wraps the
 * rows, each a WzListItem holding one item's text, media, counts and share details.
 */
package com.jalsatra.news.governance.model;

import com.jalsatra.news.response.AllBackData;

import java.util.ArrayList;

/**
 * 问政公开列表的返回：{code, message, sessionId, data:{dataList:[WzListItem]}}
 */
public class Back_WzList extends AllBackData {
    public WzListData data;

    public static class WzListData {
        public ArrayList<WzListItem> dataList;
    }

    /**
     * 一条问政。videoUrl 为 "视频地址,封面地址"，images 为逗号分隔的图片地址
     */
    public static class WzListItem {
        /**
         * A long, so it is sent as a string when an item id goes into a request.
         */
        public long id;
        public String title;
        public String images;
        public String synopsis;
        public String videoUrl;
        public String labelStr;
        public String status;
        public String createTime;
        public String url;
        public String shareUrl;
        public String shareTitle;
        public String shareImgUrl;
        public int viewCount;
        public int replyCount;
        public int detailViewType;
        public int sourceType;
    }
}

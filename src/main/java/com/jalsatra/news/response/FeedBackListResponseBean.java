/*
 * Response body whose data.dataList holds FeedBackColumnItem entries; the wrapper class is named
 * FeedBackItem.
 */
package com.jalsatra.news.response;

import java.util.ArrayList;

public class FeedBackListResponseBean extends AllBackData {
    public FeedBackItem data;

    public class FeedBackItem {
        public ArrayList<FeedBackColumnItem> dataList;
    }
}

/*
 * Response body whose data wraps a list of ActListItem entries under dataList.
 */
package com.jalsatra.news.response;

import java.util.ArrayList;

public class ActListResponseBean extends AllBackData {
    public ActList data;

    public class ActList {
        public ArrayList<ActListItem> dataList;
    }

}

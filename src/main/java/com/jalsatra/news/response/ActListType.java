/*
 * Response body whose data.dataList is a list of string-to-string maps, one per row.
 */
package com.jalsatra.news.response;

import java.util.ArrayList;
import java.util.Map;

public class ActListType extends AllBackData {
    public act data;

    public class act {
        public ArrayList<Map<String, String>> dataList;

    }

}

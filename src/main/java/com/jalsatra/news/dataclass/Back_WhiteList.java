/*
 * Response whose data object holds an enabled flag, false until set, and a whiteList string.
 */
package com.jalsatra.news.dataclass;

import com.jalsatra.news.response.AllBackData;

public class Back_WhiteList extends AllBackData {
    public Data data;

    public class Data {
        public Boolean enabled = false;
        public String whiteList;
    }
}

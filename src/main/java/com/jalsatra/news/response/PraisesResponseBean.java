/*
 * Response body whose data.dataList holds PraisesItem entries.
 */
package com.jalsatra.news.response;

import java.util.ArrayList;

public class PraisesResponseBean extends AllBackData {
    public Praises data;

    public class Praises {
        public ArrayList<PraisesItem> dataList;
    }
}

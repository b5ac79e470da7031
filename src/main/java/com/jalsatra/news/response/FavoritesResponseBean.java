/*
 * Response body whose data.dataList holds FavoritesItem entries, on top of the inherited code,
 * message and sessionId.
 */
package com.jalsatra.news.response;

import java.util.ArrayList;

public class FavoritesResponseBean extends AllBackData {
    public FavoritesData data;

    public class FavoritesData {
        public ArrayList<FavoritesItem> dataList;
    }
}

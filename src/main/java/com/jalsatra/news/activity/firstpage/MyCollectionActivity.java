/*
 * Fills the shared list page with the user's favorites. load posts the user parameters to the
 * favorites address, and the callback turns each item into a row of title plus a second line of
 * source and online date, then hands the rows to showRows. A nonzero code, missing data or a
 * request failure goes to showError instead.
 */
package com.jalsatra.news.activity.firstpage;

import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.response.FavoritesResponseBean;
import com.jalsatra.news.response.FavoritesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：收藏的新闻和来源、上线日期
 */
public class MyCollectionActivity extends MyListActivity {

    @Override
    protected String listTitle() {
        return "我的收藏";
    }

    @Override
    protected void load() {
        HttpHelper.getInstance().post(null, AccountNet.MY_FAVORITES, AccountNet.userParams(this), new HttpCallBack<FavoritesResponseBean>() {
            @Override
            public void onSuccess(FavoritesResponseBean result) {
                if (result.code != 0 || result.data == null || result.data.dataList == null) {
                    showError(result.message);
                    return;
                }
                List<String[]> rows = new ArrayList<>();
                for (FavoritesItem item : result.data.dataList) {
                    // A null source or date becomes empty text rather than the word null, and a
                    // present source is followed by two spaces, e.g. source X and date D give "X
                    // D".
                    rows.add(new String[]{item.title, (item.infoSource == null ? "" : item.infoSource + "  ") + (item.onlineDate == null ? "" : item.onlineDate)});
                }
                showRows(rows);
            }

            @Override
            public void onFailure(String e) {
                showError(null);
            }
        });
    }
}

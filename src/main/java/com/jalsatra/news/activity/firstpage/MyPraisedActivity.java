/*
 * Fills the shared list page with news the user has praised. load posts the user parameters to the
 * praises address and maps each item to a row of title and creation time, sending any nonzero
 * code, missing list or request failure to showError.
 */
package com.jalsatra.news.activity.firstpage;

import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.response.PraisesResponseBean;
import com.jalsatra.news.response.PraisesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我赞过的：赞过的新闻和时间
 */
public class MyPraisedActivity extends MyListActivity {

    @Override
    protected String listTitle() {
        return "我的点赞";
    }

    @Override
    protected void load() {
        HttpHelper.getInstance().post(null, AccountNet.MY_PRAISES, AccountNet.userParams(this), new HttpCallBack<PraisesResponseBean>() {
            @Override
            public void onSuccess(PraisesResponseBean result) {
                if (result.code != 0 || result.data == null || result.data.dataList == null) {
                    showError(result.message);
                    return;
                }
                List<String[]> rows = new ArrayList<>();
                for (PraisesItem item : result.data.dataList) {
                    rows.add(new String[]{item.title, item.createTime});
                }
                showRows(rows);
            }

            @Override
            public void onFailure(String e) {
                // A request failure passes null so the generic network message is shown rather
                // than the failure text.
                showError(null);
            }
        });
    }
}

package com.jalsatra.news.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.response.FavoritesResponseBean;
import com.jalsatra.news.response.FavoritesItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏：收藏的新闻和来源、上线日期
 */
public class MyCollectionActivity extends BaseActivity {
    private ListView lvMyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        setTitle("我的收藏");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvMyList = (ListView) findViewById(R.id.lvMyList);
        lvMyList.setEmptyView(findViewById(R.id.tvMyListEmpty));
        HttpHelper.getInstance().post(null, AccountNet.MY_FAVORITES, AccountNet.userParams(this), new HttpCallBack<FavoritesResponseBean>() {
            @Override
            public void onSuccess(FavoritesResponseBean result) {
                if (result.code != 0 || result.data == null || result.data.dataList == null) {
                    showToast(strIsEmpty(result.message) ? Configs.INTENT_ERROR : result.message);
                    return;
                }
                List<Map<String, String>> rows = new ArrayList<>();
                for (FavoritesItem item : result.data.dataList) {
                    Map<String, String> row = new HashMap<>();
                    row.put("title", item.title);
                    row.put("time", (item.infoSource == null ? "" : item.infoSource + "  ") + (item.onlineDate == null ? "" : item.onlineDate));
                    rows.add(row);
                }
                lvMyList.setAdapter(new SimpleAdapter(mContext, rows, R.layout.item_my_list,
                        new String[]{"title", "time"}, new int[]{R.id.tvItemTitle, R.id.tvItemTime}));
            }

            @Override
            public void onFailure(String e) {
                showToast(Configs.INTENT_ERROR);
            }
        });
    }
}

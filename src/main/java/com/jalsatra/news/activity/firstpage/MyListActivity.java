/*
 * Base page for the favorites, comments and praised lists. onCreate builds the layout, sets the
 * subclass title and the back control, wires the empty view, then calls load. The subclass answers
 * later through showRows or showError.
 */
package com.jalsatra.news.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.config.Configs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的评论、点赞、收藏共用的列表页：每行一个标题和一行时间（或来源），没有内容时显示空提示
 */
public abstract class MyListActivity extends BaseActivity {
    private ListView lvMyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        setTitle(listTitle());
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvMyList = (ListView) findViewById(R.id.lvMyList);
        // The empty view stays visible until showRows installs an adapter with at least one row,
        // so an error or an empty list leaves the empty hint showing.
        lvMyList.setEmptyView(findViewById(R.id.tvMyListEmpty));
        // load runs last, after lvMyList is assigned, because showRows uses that field.
        load();
    }

    protected abstract String listTitle();

    /** 向服务器要列表，结果交给 showRows 或 showError */
    protected abstract void load();

    /** rows 的每项为 {标题, 时间} */
    protected void showRows(List<String[]> rows) {
        List<Map<String, String>> data = new ArrayList<>();
        for (String[] row : rows) {
            Map<String, String> item = new HashMap<>();
            // Each row must hold at least two cells; index 0 maps to the title view and index 1 to
            // the time view through the key arrays below.
            item.put("title", row[0]);
            item.put("time", row[1]);
            data.add(item);
        }
        lvMyList.setAdapter(new SimpleAdapter(mContext, data, R.layout.item_my_list,
                new String[]{"title", "time"}, new int[]{R.id.tvItemTitle, R.id.tvItemTime}));
    }

    /** 服务器的提示，没有时为网络错误 */
    protected void showError(String message) {
        showToast(strIsEmpty(message) ? Configs.INTENT_ERROR : message);
    }
}

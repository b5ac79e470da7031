/*
 * News home tab: builds one tab per column stored locally under the news parent code, and each tab
 * shows that column's news in a child list fragment. Selecting a column marks its tab and looks up
 * its sub-columns by the column's code; if any exist, they appear in a grid whose items switch the
 * list to that sub-column. Columns come from the local ORMLite table, so the tabs reflect whatever
 * was stored before the view was created. Each time the page becomes visible it asks the main
 * activity to show the floating sign-in entry.
 */
package com.jalsatra.news.activity.firstpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.jalsatra.news.R;
import com.jalsatra.news.activity.main.MainActicityBottomMenu;
import com.jalsatra.news.adapter.IndexplfAdapter;
import com.jalsatra.news.control.ThemeSkin;
import com.jalsatra.news.dataclass.GetColumnRequestDataClass;
import com.jalsatra.news.db.DatabaseHelper;
import com.jalsatra.news.fragement.NewListFragement;
import com.jalsatra.news.view.TopBarView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻首页（底部第 3 个）：顶栏（搜索），新闻栏目（1610 下）和所选栏目的新闻列表，
 * 栏目有子栏目时在列表上方以图标格显示
 */
public class F1_firstf extends Fragment {
    /** 新闻栏目的父编码 */
    private static final String NEWS_COLUMN_CODE = "1610";

    private LinearLayout llColumns;
    private GridView gvSubColumns;
    private List<GetColumnRequestDataClass.ColumnsInfo> columns = new ArrayList<>();
    /**
     * -1 means nothing is selected yet, so the first selectColumn(0) is not skipped by the repeat
     * check.
     */
    private int selected = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f1_firstf, container, false);
        llColumns = (LinearLayout) view.findViewById(R.id.llColumns);
        gvSubColumns = (GridView) view.findViewById(R.id.gvSubColumns);
        ((TopBarView) view.findViewById(R.id.f1_top_bar)).addMainTopBarView(getActivity(), ThemeSkin.main);
        // After a query error this is empty, and neither tabs nor a list appear.
        columns = queryColumns(NEWS_COLUMN_CODE);
        for (int i = 0; i < columns.size(); i++) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_column_tab, llColumns, false);
            tv.setText(columns.get(i).name);
            // The listener captures a final copy of i.
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectColumn(index);
                }
            });
            llColumns.addView(tv);
        }
        // The first tab is selected by default; with no columns the list area stays empty.
        if (!columns.isEmpty()) {
            selectColumn(0);
        }
        return view;
    }

    /** 选中栏目：标签变色，子栏目图标格，换成该栏目的新闻列表 */
    private void selectColumn(int index) {
        // Tapping the current tab again does nothing, so the list fragment is not rebuilt.
        if (index == selected) {
            return;
        }
        selected = index;
        // Tabs were added in the same order as columns, so child i is column i.
        for (int i = 0; i < llColumns.getChildCount(); i++) {
            llColumns.getChildAt(i).setSelected(i == index);
        }
        GetColumnRequestDataClass.ColumnsInfo column = columns.get(index);
        // Sub-columns are matched by the parent's code, while news lists are keyed by the column
        // id.
        final List<GetColumnRequestDataClass.ColumnsInfo> subColumns = queryColumns(column.code);
        if (subColumns.isEmpty()) {
            gvSubColumns.setVisibility(View.GONE);
        } else {
            gvSubColumns.setVisibility(View.VISIBLE);
            gvSubColumns.setAdapter(new IndexplfAdapter(getActivity(), subColumns));
            gvSubColumns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showList(subColumns.get(position));
                }
            });
        }
        showList(column);
    }

    private void showList(GetColumnRequestDataClass.ColumnsInfo column) {
        // replace keeps at most one list fragment in flNewsList at a time.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.flNewsList, NewListFragement.newInstance(column.id)).commit();
    }

    /** 本地栏目表中某栏目下的子栏目 */
    private List<GetColumnRequestDataClass.ColumnsInfo> queryColumns(String parentCode) {
        try {
            Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> dao = DatabaseHelper.getHelper(getActivity())
                    .getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            // "parentCode" must match the column name in the stored table.
            return dao.queryBuilder().where().eq("parentCode", parentCode).query();
        } catch (SQLException e) {
            e.printStackTrace();
            // Errors yield an empty list, which callers treat as having no columns.
            return new ArrayList<>();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning to the page from another activity.
        showFloatSignin();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragment show and hide do not trigger onResume, so becoming visible is handled here.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showFloatSignin();
        }
    }

    /** 回到本页时让主页决定是否显示悬浮签到 */
    private void showFloatSignin() {
        // The instanceof check makes the call a no-op when another activity hosts the fragment.
        if (getActivity() instanceof MainActicityBottomMenu) {
            ((MainActicityBottomMenu) getActivity()).showFloatSignin(true);
        }
    }
}

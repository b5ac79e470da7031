/*
 * Life page that builds a row of tabs and shows the selected tab's server list in one shared list
 * view. There is one tab per locally stored column whose parent code is the life code, plus a
 * hotline tab and a convenience tab. Clicking a tab marks it selected, clears the list, shows the
 * loading hint and starts that tab's request. Each callback is a TabAnswer that remembers which
 * tab made the request and drops the reply if another tab has been chosen since. The first tab is
 * clicked once at creation so a list loads at once.
 */
package com.jalsatra.news.activity.fourpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.jalsatra.news.R;
import com.jalsatra.news.adapter.BusinessInfoAdapter;
import com.jalsatra.news.adapter.HotlineListAdapter;
import com.jalsatra.news.adapter.MyListViewFragmentConvenienceAdapter;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dataclass.ConvenienceDataClass;
import com.jalsatra.news.dataclass.DataClass;
import com.jalsatra.news.dataclass.GetColumnRequestDataClass;
import com.jalsatra.news.dataclass.HotlineDataClass;
import com.jalsatra.news.dataclass.ShopInfoDataclass;
import com.jalsatra.news.db.DatabaseHelper;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.util.BaseTools;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活（底部第 4 个）：生活栏目（1621 下，O2O_SHOP_PLF）各自的商家列表、服务热线和便民服务
 */
public class F4_fourf extends Fragment {
    /** 生活栏目的父编码 */
    private static final String LIFE_COLUMN_CODE = "1621";
    /**
     * All three list addresses share the Net.URL base; shop lists are further narrowed by column
     * id and page.
     */
    public static final String SHOP_LIST_URL = Net.URL + "life/shops.html";
    public static final String HOTLINE_LIST_URL = Net.URL + "life/hotlines.html";
    public static final String CONVENIENCE_LIST_URL = Net.URL + "life/convenience.html";

    private LinearLayout llLifeTabs;
    private ListView lvLife;
    private TextView tvLifeEmpty;
    /**
     * Index of the tab whose list is showing; -1 means none yet, so the first click on tab 0 is
     * not ignored as a repeat.
     */
    private int selected = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f4_fourf, container, false);
        llLifeTabs = (LinearLayout) view.findViewById(R.id.llLifeTabs);
        lvLife = (ListView) view.findViewById(R.id.lvLife);
        tvLifeEmpty = (TextView) view.findViewById(R.id.tvLifeEmpty);
        lvLife.setEmptyView(tvLifeEmpty);
        // Column tabs come first in query order, so their indexes start at 0 and the two fixed
        // tabs follow; with no stored columns the hotline tab becomes index 0.
        for (final GetColumnRequestDataClass.ColumnsInfo column : queryLifeColumns()) {
            addTab(inflater, column.name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadShops(column.id);
                }
            });
        }
        addTab(inflater, "服务热线", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHotlines();
            }
        });
        addTab(inflater, "便民服务", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadConvenience();
            }
        });
        if (llLifeTabs.getChildCount() > 0) {
            // performClick runs the tab's listener directly, selecting it and starting its request
            // before the view is returned.
            llLifeTabs.getChildAt(0).performClick();
        }
        return view;
    }

    private void addTab(LayoutInflater inflater, String name, final View.OnClickListener load) {
        TextView tab = (TextView) inflater.inflate(R.layout.item_column_tab, llLifeTabs, false);
        tab.setText(name);
        // The index is the child count before this tab is added, so it equals the tab's position
        // in llLifeTabs; e.g. with two columns the hotline tab gets 2.
        final int index = llLifeTabs.getChildCount();
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing, so its list is not
                // reloaded.
                if (index == selected) {
                    return;
                }
                selected = index;
                for (int i = 0; i < llLifeTabs.getChildCount(); i++) {
                    llLifeTabs.getChildAt(i).setSelected(i == index);
                }
                // Removing the adapter makes the empty view appear, with the loading hint, until
                // the reply arrives.
                lvLife.setAdapter(null);
                tvLifeEmpty.setText(R.string.request_interaction_hint);
                load.onClick(v);
            }
        });
        llLifeTabs.addView(tab);
    }

    private List<GetColumnRequestDataClass.ColumnsInfo> queryLifeColumns() {
        try {
            Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> dao = DatabaseHelper.getHelper(getActivity())
                    .getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            // Reads only local rows; a database error is printed and gives an empty list, leaving
            // just the two fixed tabs.
            return dao.queryBuilder().where().eq("parentCode", LIFE_COLUMN_CODE).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        return params;
    }

    /** 答复到了：只显示仍是当前所选标签的结果，这时列表为空就显示“暂无内容” */
    private boolean isCurrentAnswer(int tab) {
        // isAdded drops a reply that arrives after the fragment has left its activity. A reply for
        // a tab that is no longer selected also changes nothing, so the current tab keeps its
        // loading hint.
        boolean current = isAdded() && tab == selected;
        if (current) {
            // Once the current tab's reply is in, the empty text switches from loading to no
            // content, so an empty or failed list shows that instead.
            tvLifeEmpty.setText("暂无内容");
        }
        return current;
    }

    /** 一个标签的列表答复：仍是当前所选标签才处理，成功且有列表时换上 adapter 给的适配器，否则提示 */
    private abstract class TabAnswer<T extends DataClass> extends HttpCallBack<T> {
        /**
         * Captured when the answer object is built, right after the tab click has set selected, so
         * it names the tab that asked.
         */
        private final int tab = selected;

        /** 答复里的列表的适配器，没有列表时为 null */
        abstract ListAdapter adapter(T result);

        @Override
        public void onSuccess(T result) {
            if (!isCurrentAnswer(tab)) {
                return;
            }
            // The code is compared as the string 0. Any other code, or a null adapter for a
            // missing list, leaves the list empty and toasts the server msg.
            ListAdapter adapter = "0".equals(result.code) ? adapter(result) : null;
            if (adapter != null) {
                lvLife.setAdapter(adapter);
            } else {
                BaseTools.getInstance().showToast(getActivity(), result.msg);
            }
        }

        @Override
        public void onFailure(String e) {
            if (isCurrentAnswer(tab)) {
                BaseTools.getInstance().showToast(getActivity(), Configs.INTENT_ERROR);
            }
        }
    }

    private void loadShops(final String columnsId) {
        Map<String, String> params = params();
        params.put("columnId", columnsId);
        params.put("page", "1");
        HttpHelper.getInstance().post(null, SHOP_LIST_URL, params, new TabAnswer<ShopInfoDataclass>() {
            @Override
            ListAdapter adapter(ShopInfoDataclass result) {
                // The shop adapter also gets the column id the list was fetched for.
                return result.data == null || result.data.dataList == null ? null
                        : new BusinessInfoAdapter(getActivity(), result.data.dataList, columnsId);
            }
        });
    }

    private void loadHotlines() {
        HttpHelper.getInstance().post(null, HOTLINE_LIST_URL, params(), new TabAnswer<HotlineDataClass>() {
            @Override
            ListAdapter adapter(HotlineDataClass result) {
                return result.data == null || result.data.dataList == null ? null
                        : new HotlineListAdapter(getActivity(), result.data.dataList, null, null, null, null, null, null, null, null);
            }
        });
    }

    private void loadConvenience() {
        HttpHelper.getInstance().post(null, CONVENIENCE_LIST_URL, params(), new TabAnswer<ConvenienceDataClass>() {
            @Override
            ListAdapter adapter(ConvenienceDataClass result) {
                return result.data == null || result.data.dataList == null ? null
                        : new MyListViewFragmentConvenienceAdapter(getActivity(), groupByType(result.data.dataList));
            }
        });
    }

    /** 服务端给一张表，列表按 typeName 分成一类一行 */
    static List<ConvenienceDataClass.ConvenienceDataInfo> groupByType(List<ConvenienceDataClass.ConvenienceInfo> all) {
        // A LinkedHashMap keeps the groups in the order each typeName first appears; e.g. items of
        // types A, B, A give two groups, A holding the first and third items and B the second.
        Map<String, ConvenienceDataClass.ConvenienceDataInfo> groups = new LinkedHashMap<>();
        for (ConvenienceDataClass.ConvenienceInfo info : all) {
            // A null typeName is a valid map key, so such items form their own group.
            ConvenienceDataClass.ConvenienceDataInfo group = groups.get(info.typeName);
            if (group == null) {
                group = new ConvenienceDataClass.ConvenienceDataInfo();
                group.dataList = new ArrayList<>();
                groups.put(info.typeName, group);
            }
            group.dataList.add(info);
        }
        return new ArrayList<>(groups.values());
    }
}

/*
 * Shows one column's news list. newInstance stores the column id in the arguments, and
 * onCreateView reads it back, connects a ListView to a NewListAdapter and starts the first load
 * through refreshShootList. Each load posts appId, column id, type and page to the list address.
 * On a "0" code with data, it hands the parsed rows to the adapter. After success and after
 * failure alike, the empty view is shown when the adapter holds no rows. A tapped row is passed,
 * with its column id and position, to JumpControl.
 */
package com.jalsatra.news.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalsatra.news.R;
import com.jalsatra.news.adapter.NewListAdapter;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.control.JumpControl;
import com.jalsatra.news.control.ParamControl;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个栏目的新闻列表；点一条经 JumpControl 打开
 */
public class NewListFragement extends Fragment {
    public static final String NEWS_LIST_URL = "http://api.news.example/news/list.html";
    private static final String ARG_COLUMNS_ID = "columnsId";

    private String columnsId;
    private ListView lvNewList;
    private View tvNewListEmpty;
    private NewListAdapter adapter;

    /** 栏目 columnsId 的列表 */
    public static NewListFragement newInstance(String columnsId) {
        NewListFragement fragment = new NewListFragement();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMNS_ID, columnsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_list, container, false);
        // Missing arguments or a missing key give an empty column id, and every request then sends
        // that empty id.
        columnsId = getArguments() == null ? "" : getArguments().getString(ARG_COLUMNS_ID, "");
        lvNewList = (ListView) view.findViewById(R.id.lvNewList);
        tvNewListEmpty = view.findViewById(R.id.tvNewListEmpty);
        adapter = new NewListAdapter(getActivity(), null);
        lvNewList.setAdapter(adapter);
        lvNewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewListItemDataClass.NewListInfo info = adapter.getItem(position);
                JumpControl.jumpAdapter(getActivity(), getActivity(), info, columnsId, position, false);
                adapter.notifyDataSetChanged();
            }
        });
        // The first load looks up the list type from the column id with an empty default, and the
        // null page makes refreshShootList ask for page "1".
        refreshShootList(ParamControl.getColumnsType(columnsId, ""), null);
        return view;
    }

    /**
     * 重新加载列表：type 是列表类型（见 ParamControl），page 为空从第 1 页加载
     */
    public void refreshShootList(String type, String page) {
        // adapter is set only in onCreateView, so a call made before the view exists sends no
        // request at all.
        if (adapter == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("columnId", columnsId == null ? "" : columnsId);
        params.put("type", type == null ? "" : type);
        params.put("page", page == null ? "1" : page);
        HttpHelper.getInstance().post(null, NEWS_LIST_URL, params, new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                NewListItemDataClass dc = new NewListItemDataClass();
                dc.getDataClassFromStr(response);
                // Any other code, or a null data block, leaves the rows already shown in place.
                if ("0".equals(dc.code) && dc.data != null) {
                    adapter.refreshAdapter(dc.data.dataList);
                }
                tvNewListEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String e) {
                // On failure the old rows stay, so the empty view appears only if nothing loaded
                // earlier.
                tvNewListEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}

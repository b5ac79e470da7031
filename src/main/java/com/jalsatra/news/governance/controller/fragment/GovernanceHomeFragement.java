/*
 * Hosts two lists behind tab buttons, the public item list and the user's own items, plus a button
 * that opens the issue screen. showMy records the active tab, and loadCurrent fetches only that
 * tab's list, on each resume and on each tab tap. Both loads fill lists shared with their adapters
 * and end in updateEmpty, which shows the empty text based on the active list's size. Rows in the
 * own list can be graded through a dialog that posts the choice and reloads that list on success.
 * Video in the public list is paused on pause, on hide and on every tab switch.
 */
package com.jalsatra.news.governance.controller.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.firstpage.AccountNet;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dataclass.PoliticsHomeVo;
import com.jalsatra.news.governance.adapter.GovernanaceMyPoliticsAdapter;
import com.jalsatra.news.governance.adapter.GovernanceListAdapter;
import com.jalsatra.news.governance.controller.activity.GovernancePoliticsIssueActivity;
import com.jalsatra.news.governance.model.Back_MyPolitics;
import com.jalsatra.news.governance.model.Back_WzList;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.response.AllBackData;
import com.jalsatra.news.util.BaseTools;

import java.util.ArrayList;
import java.util.Map;

/**
 * 底部第 1 个标签「问政」：问政列表、我的问政，以及发布问政的入口
 */
public class GovernanceHomeFragement extends Fragment implements View.OnClickListener {

    public static final String URL_WZ_LIST = "https://api.news.example/wz/list.html";
    public static final String URL_WZ_MY = "https://api.news.example/wz/my.html";
    public static final String URL_WZ_GRADE = "https://api.news.example/wz/grade.html";
    /** 评分选项，提交时依次为 1、2、3 */
    private static final String[] GRADES = {"满意", "基本满意", "不满意"};

    private TextView tvTabAll, tvTabMy, tvEmpty;
    private ListView lvAll, lvMy;

    /**
     * Handed to the adapter at creation and changed in place, so loads clear and refill it, then
     * call notifyDataSetChanged, rather than replacing it.
     */
    private final ArrayList<Back_WzList.WzListItem> wzList = new ArrayList<>();
    private final ArrayList<PoliticsHomeVo> myList = new ArrayList<>();
    private GovernanceListAdapter listAdapter;
    private GovernanaceMyPoliticsAdapter myAdapter;
    /**
     * Chooses which list loadCurrent fetches and whose size updateEmpty checks; only showTab sets
     * it.
     */
    private boolean showMy = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.governance_home_fragement, container, false);
        tvTabAll = (TextView) view.findViewById(R.id.tv_governance_tab_all);
        tvTabMy = (TextView) view.findViewById(R.id.tv_governance_tab_my);
        tvEmpty = (TextView) view.findViewById(R.id.tv_governance_empty);
        lvAll = (ListView) view.findViewById(R.id.lv_governance_all);
        lvMy = (ListView) view.findViewById(R.id.lv_governance_my);
        tvTabAll.setOnClickListener(this);
        tvTabMy.setOnClickListener(this);
        view.findViewById(R.id.tv_governance_issue).setOnClickListener(this);

        listAdapter = new GovernanceListAdapter(getActivity(), wzList);
        lvAll.setAdapter(listAdapter);
        myAdapter = new GovernanaceMyPoliticsAdapter(getActivity(), myList, R.layout.governance_my_politics_item);
        myAdapter.setOnGradeClickListener(new GovernanaceMyPoliticsAdapter.itemGradeOnClickListener() {
            @Override
            public void onClick(PoliticsHomeVo politicsHomeVo) {
                showGradeDialog(politicsHomeVo);
            }
        });
        lvMy.setAdapter(myAdapter);
        // Starts on the public tab without loading anything; onResume, which follows view
        // creation, does the first fetch.
        showTab(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 发布、修改、追问、看详情回来都会走到这里，重新取当前列表
        loadCurrent();
    }

    @Override
    public void onPause() {
        super.onPause();
        GovernanceListAdapter.setVideoPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding pauses video; becoming visible again does nothing here.
        if (hidden) {
            GovernanceListAdapter.setVideoPause();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_governance_tab_all:
                showTab(false);
                loadCurrent();
                break;
            case R.id.tv_governance_tab_my:
                showTab(true);
                loadCurrent();
                break;
            case R.id.tv_governance_issue:
                startActivity(new Intent(getActivity(), GovernancePoliticsIssueActivity.class));
                break;
            default:
                break;
        }
    }

    private void showTab(boolean my) {
        showMy = my;
        tvTabAll.setSelected(!my);
        tvTabMy.setSelected(my);
        lvAll.setVisibility(my ? View.GONE : View.VISIBLE);
        lvMy.setVisibility(my ? View.VISIBLE : View.GONE);
        // Pausing stops a public-list video while the other tab is shown. updateEmpty runs with
        // the old list size until the load returns.
        GovernanceListAdapter.setVideoPause();
        updateEmpty();
    }

    private void updateEmpty() {
        // On the own tab with three rows the text is hidden; with none it shows, even if the
        // public list has rows.
        int count = showMy ? myList.size() : wzList.size();
        tvEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    private void loadCurrent() {
        if (showMy) {
            loadMyList();
        } else {
            loadWzList();
        }
    }

    /** 带上当前用户的 sessionId、token */
    private void loadWzList() {
        HttpHelper.getInstance().post(getActivity(), URL_WZ_LIST, AccountNet.userParams(getActivity()), new HttpCallBack<Back_WzList>() {
            @Override
            public void onSuccess(Back_WzList result) {
                // Drops a reply that arrives after the fragment has left its activity, before
                // getActivity or the views are touched.
                if (!isAdded()) {
                    return;
                }
                // Only code 0 replaces the rows. An error keeps the previous rows and shows the
                // server message if there is one, and both paths still update the empty text.
                if (result != null && result.code == 0) {
                    wzList.clear();
                    if (result.data != null && result.data.dataList != null) {
                        wzList.addAll(result.data.dataList);
                    }
                    // Resets the playing position to -1, since positions from the old list no
                    // longer match the new rows.
                    listAdapter.setPlayingPosition(-1);
                    listAdapter.notifyDataSetChanged();
                } else if (result != null && !TextUtils.isEmpty(result.message)) {
                    BaseTools.getInstance().showToast(getActivity(), result.message);
                }
                updateEmpty();
            }
        });
    }

    private void loadMyList() {
        HttpHelper.getInstance().post(getActivity(), URL_WZ_MY, AccountNet.userParams(getActivity()), new HttpCallBack<Back_MyPolitics>() {
            @Override
            public void onSuccess(Back_MyPolitics result) {
                if (!isAdded()) {
                    return;
                }
                // Unlike the public list, this list is cleared before the code is checked, so a
                // failed or login-required reply leaves it empty.
                myList.clear();
                if (result != null && result.code == 0) {
                    if (result.data != null && result.data.dataList != null) {
                        myList.addAll(result.data.dataList);
                    }
                } else if (result != null && result.code == Configs.WANT_LOGIN_CODE) {
                    BaseTools.getInstance().showToast(getActivity(), "请先登录");
                } else if (result != null && !TextUtils.isEmpty(result.message)) {
                    BaseTools.getInstance().showToast(getActivity(), result.message);
                }
                myAdapter.notifyDataSetChanged();
                updateEmpty();
            }
        });
    }

    /** 已回复的问政评分 */
    private void showGradeDialog(final PoliticsHomeVo politicsHomeVo) {
        new AlertDialog.Builder(getActivity())
                .setTitle("评分")
                .setItems(GRADES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each tap posts the item id with grade which+1; tapping the second option
                        // sends 2.
                        Map<String, String> params = AccountNet.userParams(getActivity());
                        params.put("id", String.valueOf(politicsHomeVo.getId()));
                        params.put("grade", String.valueOf(which + 1));
                        HttpHelper.getInstance().post(getActivity(), URL_WZ_GRADE, params, new HttpCallBack<AllBackData>() {
                            @Override
                            public void onSuccess(AllBackData result) {
                                // A null reply or a detached fragment is ignored. Otherwise the
                                // message is shown whatever the code, and only code 0 reloads the
                                // own list.
                                if (!isAdded() || result == null) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(result.message)) {
                                    BaseTools.getInstance().showToast(getActivity(), result.message);
                                }
                                if (result.code == 0) {
                                    loadMyList();
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

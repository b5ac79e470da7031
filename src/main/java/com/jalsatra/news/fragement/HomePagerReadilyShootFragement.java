/*
 * Shows the shared photo list in a ListView, loaded from the server through `loadShootList`.
 * Tapping an item passes it to `JumpControl`. The share button opens the share dialog with
 * collect, report and delete options, built from `shareBeanOf`. A static `instance` lets other
 * code call `refreshShootList` on the live fragment. `loadShootList` and `shareBeanOf` are static,
 * so other pages can reuse them.
 */
package com.jalsatra.news.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.adapter.NewListAdapter;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.control.JumpControl;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dataclass.ShareDialogBean;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.RequestCallBack;
import com.jalsatra.news.util.BaseTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页第 2 栏“分享”：大家发的随手拍；点一条经 JumpControl 打开，“分享”打开分享框（可删除自己的）
 */
public class HomePagerReadilyShootFragement extends Fragment {
    public static final String SHOOT_LIST_URL = "http://api.news.example/shoot/list.html";

    /**
     * Set when the view is created and cleared when that same fragment's view is destroyed; it is
     * null whenever no list view exists.
     */
    public static HomePagerReadilyShootFragement instance;

    private NewListAdapter adapter;
    private View tvNewListEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        View view = inflater.inflate(R.layout.fragment_new_list, container, false);
        ListView lvNewList = (ListView) view.findViewById(R.id.lvNewList);
        tvNewListEmpty = view.findViewById(R.id.tvNewListEmpty);
        ((TextView) tvNewListEmpty).setText("还没有随手拍");
        adapter = new NewListAdapter(getActivity(), new NewListAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(NewListItemDataClass.NewListInfo info, int position) {
                // The position is passed along with the share bean and this fragment, so the
                // dialog can act on that row.
                BaseTools.getInstance().openShareDialog(getActivity(), null, new String[]{"收藏", "举报", "删除"},
                        shareBeanOf(info), null, position, HomePagerReadilyShootFragement.this, null);
            }
        });
        lvNewList.setAdapter(adapter);
        lvNewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpControl.jumpAdapter(getActivity(), getActivity(), adapter.getItem(position), "", position, false);
                // Redraws the list after the jump so that any change to the item is shown.
                adapter.notifyDataSetChanged();
            }
        });
        // Loads the list every time the view is created, including when returning from the back
        // stack.
        refreshShootList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (instance == this) {
            instance = null;
        }
    }

    /** 重新加载随手拍列表 */
    public void refreshShootList() {
        // Before `onCreateView` there is no adapter to fill, so the call does nothing.
        if (adapter == null) {
            return;
        }
        loadShootList(getActivity(), false, new ShootListCallBack() {
            @Override
            public void onShootList(NewListItemDataClass dc) {
                // On failure, or on a reply whose code is not "0", the list keeps its current
                // items.
                if (dc != null && dc.data != null) {
                    adapter.refreshAdapter(dc.data.dataList);
                }
                // Runs on every result, so the empty text follows the adapter's current count even
                // after a failure.
                tvNewListEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public interface ShootListCallBack {
        /** 失败时 dc 为 null */
        void onShootList(NewListItemDataClass dc);
    }

    /** 取随手拍列表，onlyMine 时只取当前用户发的 */
    public static void loadShootList(Activity activity, boolean onlyMine, final ShootListCallBack callBack) {
        // The signed-in user is always row 1; with no row or missing values, the session id and
        // token are sent as empty strings.
        UserClass user = new UserDao(activity).queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        params.put("token", user == null || user.getToken() == null ? "" : user.getToken());
        // The server filter is "1" for only the current user's posts and "0" for everyone's.
        params.put("mine", onlyMine ? "1" : "0");
        HttpHelper.getInstance().post(null, SHOOT_LIST_URL, params, new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                NewListItemDataClass dc = new NewListItemDataClass();
                dc.getDataClassFromStr(response);
                // Only a reply with code "0" is passed on; any other code reaches the callback as
                // null, the same as a network failure.
                callBack.onShootList("0".equals(dc.code) ? dc : null);
            }

            @Override
            public void onFailure(String e) {
                callBack.onShootList(null);
            }
        });
    }

    /** 一条随手拍的分享内容 */
    public static ShareDialogBean shareBeanOf(NewListItemDataClass.NewListInfo info) {
        ShareDialogBean bean = new ShareDialogBean();
        // An empty `shareUrl` falls back to the page `url`.
        bean.shareUrl = TextUtils.isEmpty(info.shareUrl) ? info.url : info.shareUrl;
        if (!TextUtils.isEmpty(info.shareImgUrl)) {
            bean.shareImageUrl = info.shareImgUrl;
        } else if (!TextUtils.isEmpty(info.images)) {
            // With `images` of "a.jpg,b.jpg", the share image is "a.jpg".
            bean.shareImageUrl = info.images.split(",")[0];
        } else {
            // Used only when the item has neither a share image nor any images.
            bean.shareImageUrl = Configs.shareImageUrl;
        }
        bean.newsId = info.id;
        bean.title = info.title;
        // The share title falls back to the item title, so the dialog always has a title to show
        // when the item has one.
        bean.shareTitle = TextUtils.isEmpty(info.shareTitle) ? info.title : info.shareTitle;
        bean.shareContext = info.synopsis;
        bean.informationId = info.informationId;
        bean.sourceType = info.sourceType;
        return bean;
    }
}

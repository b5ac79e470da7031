/*
 * Lists the stored user's mall addresses and returns the chosen one to the caller as a
 * Serializable "addrInfo" extra with RESULT_OK. getAddr fetches the list into addrInfos, the one
 * list the adapter shows. The list is reloaded after deletes, and after EditAddrActivity returns
 * RESULT_OK for request code 10, which is used for both adding and editing. Delete and modify come
 * through the AddrListClickEvent handed to the adapter. Tapping a row returns that row, and back
 * picks a fallback in backCheckAddrIsNotNull.
 */
package com.jalsatra.news.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.control.ThemeSkin;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.mall.adapter.AddrListAdapter;
import com.jalsatra.news.mall.inf.AddrListClickEvent;
import com.jalsatra.news.mall.vo.AddrInfo;
import com.jalsatra.news.mall.vo.index.AddrInfoResult;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.response.AllBackData;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.view.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddrListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,AddrListClickEvent {

    private TopBarView topBarView;
    private RelativeLayout addrNotFound;
    private ListView listView;
    private AddrListAdapter addrListAdapter;

    /**
     * Row 1 from UserDao; getAddr and the delete request read its sessionId and token, so that row
     * must exist.
     */
    private UserClass userInfo;
    /**
     * One list instance for the whole activity. It is cleared and refilled in place, and passed to
     * the adapter when the adapter is built and on each refresh.
     */
    private List<AddrInfo> addrInfos = new ArrayList<>();
    /**
     * Id of the address to return on back. It stays empty without an "id" extra, which makes
     * getAddrForId return null.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_addr_list);
        userInfo = new UserDao(this).queryForId(1);
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        // The widgets must exist before getAddr runs, because its callback updates addrListAdapter
        // and addrNotFound.
        initWidget();
        setEventListener();
        getAddr();
    }

    private void initWidget() {
        topBarView = (TopBarView) findViewById(R.id.mall_addr_top_bar);
        topBarView.addMainTopBarView(this, ThemeSkin.mall_addr_list);

        addrNotFound = (RelativeLayout) findViewById(R.id.mall_addr_not_found);
        // Hidden until a load returns an empty list.
        addrNotFound.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.mall_addr_list_view);
        addrListAdapter = new AddrListAdapter(this, addrInfos,this);
        listView.setAdapter(addrListAdapter);
    }

    private void setEventListener() {
        findViewById(R.id.mall_addr_add).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    //"获取用户地址"
    private void getAddr() {
        // Replaces the inherited mParams map on each call, so every load sends only these four
        // values.
        mParams = new HashMap<>();
        mParams.put("v", "1");
        mParams.put("appId", Configs.appId);
        mParams.put("sessionId", userInfo.getSessionId());
        mParams.put("token", userInfo.getToken());
        // A null context means no progress dialog and no error toast, so onFailure shows its own.
        // A failed load leaves the list unchanged.
        HttpHelper.getInstance().post(null, Net.MALL_GET_SELECT_ADDR, mParams, new HttpCallBack<AddrInfoResult>() {
            @Override
            public void onSuccess(AddrInfoResult result) {
                // A non-empty result replaces the whole list. An empty one clears it and shows the
                // not-found view, so deleting the last address leaves no stale row.
                if (result.getData().size() > 0) {
                    setVisibility(View.GONE, addrNotFound);
                    if (addrInfos.size()>0){addrInfos.clear();}
                    addrInfos.addAll(result.getData());
                    addrListAdapter.refreshAdapter(addrInfos);
                } else {
                    addrInfos.clear();
                    addrListAdapter.refreshAdapter(addrInfos);
                    setVisibility(View.VISIBLE, addrNotFound);
                }
            }

            @Override
            public void onFailure(String e) {
                // HttpCallBack.onFailure does nothing, so this toast is the only message for a
                // failed load.
                super.onFailure(e);
                showToast(Configs.INTENT_ERROR);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_addr_add:
                // Request code 10 is shared with ModifyClick, so onActivityResult reloads the list
                // after either adding or editing.
                startActivityForResult(new Intent(this, EditAddrActivity.class), 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or an editor that returns without RESULT_OK, leaves the list as
        // it is.
        if (resultCode == RESULT_OK && requestCode == 10) {
            // Clearing first empties the screen while the reload runs; if the reload fails, the
            // list stays empty.
            addrInfos.clear();
            addrListAdapter.refreshAdapter(addrInfos);
            //刷新列表
            getAddr();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at this position is cast to AddrInfo and sent back whole as the
        // "addrInfo" extra.
        AddrInfo addrInfo = (AddrInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addrInfo", addrInfo);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, because backCheckAddrIsNotNull sets the result and
        // finishes the activity itself.
        backCheckAddrIsNotNull();
    }

    /**
     * 返回列表返回
     */
    private void backCheckAddrIsNotNull() {
        // With an empty list the result is RESULT_OK with no Intent, so the caller receives null
        // data.
        if (addrInfos.size() == 0) {
            setResult(RESULT_OK);
        } else {
            // Example: with id "7" and addresses "3" and "7", address "7" is returned. With no
            // match, the first address whose isDefault is "1" is returned. If none is default,
            // setResult is never called and the activity finishes with the platform default
            // RESULT_CANCELED.
            AddrInfo info = getAddrForId(id);
            if (info == null) {
                for (int i = 0; i < addrInfos.size(); i++) {
                    AddrInfo addrInfo = addrInfos.get(i);
                    if ("1".equals(addrInfo.getIsDefault())) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addrInfo", addrInfo);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        break;
                    }
                }
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("addrInfo", info);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    /**
     * Linear search that returns the first address whose getId equals id. It returns null when id
     * is null or empty or nothing matches; the parameter hides the field of the same name.
     */
    private AddrInfo getAddrForId(String id) {
        AddrInfo info = null;
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < addrInfos.size(); i++) {
                AddrInfo info1 = addrInfos.get(i);
                if (id.equals(info1.getId())) {
                    info = info1;
                    return info;
                }
            }
        }
        return info;
    }

    /**
     * Called through AddrListClickEvent with the id of the address to delete. The confirmation
     * dialog is not cancelable, so only its two buttons close it.
     */
    @Override
    public void DeleteClick(final  String id) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.drawable.icon_alert);
        builder.setTitle("提示");
        builder.setMessage("是否删除地址");
        builder.setCancelable(false);
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A local map, so the mParams field used by getAddr is left untouched.
                Map<String, String> mParams = new HashMap<>();
                mParams.put("v","1");
                mParams.put("appId",Configs.appId);
                mParams.put("sessionId",userInfo.getSessionId());
                mParams.put("token",userInfo.getToken());
                mParams.put("addressId",id);
                // The non-null context makes XutilsProcessor show its progress dialog. On a
                // network error it also shows its own toast before this onFailure adds another.
                HttpHelper.getInstance().post(mContext, Net.MALL_REMOVE_ADDR, mParams, new HttpCallBack<AllBackData>() {
                    @Override
                    public void onSuccess(AllBackData result) {
                        // code 0 is the success branch: the list is reloaded, and the server
                        // message is toasted, or a default text when the message is empty.
                        if (result.code == 0) {
                            getAddr();
                            BaseTools.getInstance().showToast(mContext, TextUtils.isEmpty(result.message) ? "删除地址成功" : result.message);
                        } else {
                            BaseTools.getInstance().showToast(mContext, TextUtils.isEmpty(result.message) ? "删除地址失败" : result.message);
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        BaseTools.getInstance().showToast(mContext,  "删除地址失败");
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Opens EditAddrActivity with the chosen address as the "addrInfo" extra under request code
     * 10, so a RESULT_OK return reloads the list.
     */
    @Override
    public void ModifyClick(AddrInfo addrInfo) {
        Intent intent = new Intent(this, EditAddrActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("addrInfo",addrInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10);
    }
}

/*
 * Lists the current user's own snapshot posts. Rows come from
 * HomePagerReadilyShootFragement.loadShootList, and a tap on a row opens it through JumpControl.
 * Each row's share button opens the share dialog with an extra delete option. While the page
 * exists, it publishes itself in the static instance field. refreshShootList is public, so the
 * list can be reloaded from outside.
 */
package com.jalsatra.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.adapter.NewListAdapter;
import com.jalsatra.news.control.JumpControl;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.fragement.HomePagerReadilyShootFragement;
import com.jalsatra.news.util.BaseTools;
import com.umeng.socialize.UMShareAPI;

/**
 * 我的随手拍：当前用户发的随手拍，可分享、删除
 */
public class MyReadilyShootActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that page, so an
     * older page being destroyed does not wipe a newer instance.
     */
    public static MyReadilyShootActivity instance;

    private NewListAdapter adapter;
    private View tvNewListEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_my_readily_shoot);
        setTitle("我的随手拍");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lvNewList = (ListView) findViewById(R.id.lvNewList);
        tvNewListEmpty = findViewById(R.id.tvNewListEmpty);
        ((TextView) tvNewListEmpty).setText("还没有随手拍");
        adapter = new NewListAdapter(this, new NewListAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(NewListItemDataClass.NewListInfo info, int position) {
                // Adds delete as an extra option and hands on the row position together with share
                // data built from the item.
                BaseTools.getInstance().openShareDialog(MyReadilyShootActivity.this, null, new String[]{"删除"},
                        HomePagerReadilyShootFragement.shareBeanOf(info), null, position, null, null);
            }
        });
        lvNewList.setAdapter(adapter);
        lvNewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpControl.jumpAdapter(MyReadilyShootActivity.this, MyReadilyShootActivity.this, adapter.getItem(position), "", position, false);
            }
        });
        // Loads once on creation; later reloads go through the same public method.
        refreshShootList();
    }

    /** 重新加载我的随手拍 */
    public void refreshShootList() {
        HomePagerReadilyShootFragement.loadShootList(this, true, new HomePagerReadilyShootFragement.ShootListCallBack() {
            @Override
            public void onShootList(NewListItemDataClass dc) {
                // A null reply or missing data leaves the current rows unchanged, but the empty
                // view is still updated from whatever the adapter holds.
                if (dc != null && dc.data != null) {
                    adapter.refreshAdapter(dc.data.dataList);
                }
                tvNewListEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}

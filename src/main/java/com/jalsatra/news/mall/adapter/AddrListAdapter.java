/*
 * Shows a list of delivery addresses, one row per AddrInfo, with the address, receiver and phone,
 * a default-address marker, and edit and delete buttons. Tapping the marker posts that address id
 * to the set-default endpoint. The request carries the session and token of the user record loaded
 * when the adapter is built. On result code 0 the callback rewrites the default flag of every item
 * in the shared list and redraws. Edit and delete taps are only handed to the AddrListClickEvent
 * given by the caller, which owns any change to the list that follows.
 */
package com.jalsatra.news.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.mall.inf.AddrListClickEvent;
import com.jalsatra.news.mall.vo.AddrInfo;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.response.AllBackData;
import com.jalsatra.news.util.BaseTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示地址 Adapter
 */
@SuppressLint("InflateParams")
public class AddrListAdapter extends BaseAdapter {
    private Context mContext;
    private List<AddrInfo> addrInfos;
    private AddrListClickEvent clickEvent;
    /**
     * Read once in the constructor, so every set-default request from this adapter sends the same
     * sessionId and token, even if the stored user changes later.
     */
    private UserClass userInfo;

    public AddrListAdapter(Context context, List<AddrInfo> items, AddrListClickEvent clickEvent) {
        this.mContext = context;
        this.addrInfos = items;
        this.clickEvent = clickEvent;
        userInfo = new UserDao(context).queryForId(1);
    }

    /**
     * Keeps the given list by reference. The set-default callback passes the same list back in
     * only to trigger a redraw.
     */
    public void refreshAdapter(List<AddrInfo> items) {
        this.addrInfos = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null from construction on, since the count reads its size directly.
        return addrInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return addrInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and caches the child views only for a new row. A recycled row reuses its
        // ViewHolder, and all three listeners below are replaced with ones bound to the new
        // position's address.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_addr_list_item, null);
            holder = new ViewHolder();
            holder.addr = (TextView) convertView.findViewById(R.id.mall_addr_list_item_addr);
            holder.name = (TextView) convertView.findViewById(R.id.mall_addr_list_item_name);
            holder.tel = (TextView) convertView.findViewById(R.id.mall_addr_list_item_tel);
            holder.defaultAddr = (TextView) convertView.findViewById(R.id.mall_addr_list_item_default);
            holder.edit = (ImageView) convertView.findViewById(R.id.mall_addr_list_item_edit);
            holder.delete = (ImageView) convertView.findViewById(R.id.mall_addr_list_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AddrInfo addrInfo = addrInfos.get(position);
        holder.addr.setText(addrInfo.getFullAddress());
        holder.name.setText(addrInfo.getRecivier());
        holder.tel.setText(addrInfo.getCellphone());
        // Only the exact string "1" marks the default. Null or any other value shows the
        // unselected icon.
        if ("1".equals(addrInfo.getIsDefault())) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_mall_addr_default_true);
            // setCompoundDrawables draws with the drawable's own bounds, so without this setBounds
            // call the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.defaultAddr.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_mall_addr_default_false);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.defaultAddr.setCompoundDrawables(drawable, null, null, null);
        }

        holder.defaultAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> mParams = new HashMap<>();
                mParams.put("v", "1");
                mParams.put("appId", Configs.appId);
                mParams.put("sessionId", userInfo.getSessionId());
                mParams.put("token", userInfo.getToken());
                mParams.put("addressId", addrInfo.getId());

                HttpHelper.getInstance().post(mContext, Net.MALL_SET_DEFAULT_ADDR, mParams, new HttpCallBack<AllBackData>() {
                    @Override
                    public void onSuccess(AllBackData result) {
                        // On code 0 exactly the items whose id equals the tapped id become "1" and
                        // all others "0". For example, with ids A, B, C and B tapped, the flags
                        // end as 0, 1, 0. Each item's id must be non-null for the equals call.
                        if (result.code == 0) {
                            for (int i = 0; i < addrInfos.size(); i++) {
                                if (addrInfos.get(i).getId().equals(addrInfo.getId())) {
                                    addrInfos.get(i).setIsDefault("1");
                                } else {
                                    addrInfos.get(i).setIsDefault("0");
                                }
                            }
                            refreshAdapter(addrInfos);
                            // Shows the server's message when it has one, otherwise a fixed
                            // success text.
                            BaseTools.getInstance().showToast(mContext, TextUtils.isEmpty(result.message) ? "默认地址设置成功" : result.message);
                        } else {
                            BaseTools.getInstance().showToast(mContext, TextUtils.isEmpty(result.message) ? "默认地址设置失败" : result.message);
                        }
                    }

                    // On a transport failure the list stays as it was and no message is shown.
                    @Override
                    public void onFailure(String e) {
                    }
                });
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit receives the whole record, while delete below receives only its id.
                clickEvent.ModifyClick(addrInfo);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent.DeleteClick(addrInfo.getId());
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView addr;
        TextView name;
        TextView tel;
        TextView defaultAddr;
        ImageView edit;
        ImageView delete;
    }
}

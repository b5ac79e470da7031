/*
 * Builds the mall home list, one row per ShopList section with a title, a nested MallGridView of
 * that section's goods and a "more" link. The link's visibility depends on the optional
 * MallIndexInfo and on how many sections there are. A tap reports the section's type name and id
 * to MallMainMoreClick. setMallIndexInfo does not redraw, so it must run before rows bind, or be
 * followed by a refresh, to take effect.
 */
package com.jalsatra.news.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.mall.inf.MallMainMoreClick;
import com.jalsatra.news.mall.vo.index.MallIndexInfo;
import com.jalsatra.news.mall.vo.index.ShopList;
import com.jalsatra.news.mall.widget.MallGridView;

import java.util.List;

/**
 * Mall Main List Adapter
 */
public class MallMainListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShopList> shopLists;
    /**
     * Stays null until setMallIndexInfo is called. While null, only the section count decides
     * whether "more" shows.
     */
    private MallIndexInfo mallIndexInfo;
    private MallMainMoreClick mainMoreClick;

    public MallMainListAdapter(Context context, List<ShopList> items, MallMainMoreClick mainMoreClick) {
        this.mContext = context;
        this.shopLists = items;
        this.mainMoreClick = mainMoreClick;
    }

    /**
     * Replaces the list reference and redraws. The list must be non-null for getCount.
     */
    public void refrestAdapter(List<ShopList> items) {
        this.shopLists = items;
        notifyDataSetChanged();
    }

    public void setMallIndexInfo(MallIndexInfo mallIndexInfo) {
        this.mallIndexInfo = mallIndexInfo;
    }

    @Override
    public int getCount() {
        return shopLists.size();
    }

    @Override
    public Object getItem(int position) {
        return shopLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_main_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.mall_main_list_item_title);
            holder.more = (TextView) convertView.findViewById(R.id.mall_main_list_item_more);
            holder.mallGridView = (MallGridView) convertView.findViewById(R.id.mall_main_list_item_gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置item上的title
        holder.title.setText(shopLists.get(position).getConfigCommonTypeName());
        // Each bind builds a fresh grid adapter over the section's goods list, even for a recycled
        // row.
        holder.mallGridView.setAdapter(new MallGridViewAdapter(mContext, shopLists.get(position).getGoodsList()));

        // A categoryType of "0" hides "more" first, and a single section hides it next. For
        // example, 3 sections with type "0" hide it, 1 section with type "1" hides it, and 2
        // sections with no index info show it.
        if (mallIndexInfo != null && "0"
                .equals(mallIndexInfo.getCategoryType())) {
            holder.more.setVisibility(View.GONE);
        } else if (shopLists.size() == 1) {
            holder.more.setVisibility(View.GONE);
        } else {
            holder.more.setVisibility(View.VISIBLE);
        }
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the section from the current list at tap time, using the position captured
                // at bind.
                mainMoreClick.onMoreClick(shopLists.get(position).getConfigCommonTypeName(),
                        shopLists.get(position).getConfigCommonTypeId());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private TextView more;
        private MallGridView mallGridView;
    }
}

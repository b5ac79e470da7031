/*
 * Presents a "more goods" page as a single list row holding a MallGridView of every goods item in
 * goodsListInfo's shop list. refreshAdapter either appends a new page into the held shop list or
 * swaps in a whole new GoodsListInfo, then redraws. One MallMoreGridAdapter is shared across
 * binds, so redrawing pushes the current shop list into it instead of building a new one.
 */
package com.jalsatra.news.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalsatra.news.R;
import com.jalsatra.news.mall.vo.MoreGoodsInfo;
import com.jalsatra.news.mall.widget.MallGridView;

public class MallMoreAdapter extends BaseAdapter {
    private Context mContext;
    private MoreGoodsInfo.GoodsListInfo goodsListInfo = null;
    /**
     * Created on the first getView and kept for the adapter's lifetime.
     */
    private MallMoreGridAdapter moreGridAdapter = null;

    public MallMoreAdapter(Context mContext, MoreGoodsInfo.GoodsListInfo goodsListInfo) {
        this.mContext = mContext;
        this.goodsListInfo = goodsListInfo;
    }

    /**
     * With isLoadmore true, the new page is appended in place to the held shop list, which must
     * exist and be mutable. For example, 20 held goods plus a page of 10 become 30. With false,
     * the held object is replaced entirely.
     */
    public void refreshAdapter(boolean isLoadmore, MoreGoodsInfo.GoodsListInfo goodsListInfo) {
        if (isLoadmore) {
            this.goodsListInfo.getShopList().addAll(goodsListInfo.getShopList());
        } else {
            this.goodsListInfo = goodsListInfo;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is exactly one row, so getItem has nothing to return and gives null.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_more_list_item, null);
            holder = new ViewHolder();
            holder.gridView = (MallGridView) convertView.findViewById(R.id.mall_more_list_item_gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The grid adapter is created and attached on the first bind. Later binds push the
        // current shop list into it and attach it to a freshly inflated row's grid.
        if (moreGridAdapter == null) {
            moreGridAdapter = new MallMoreGridAdapter(mContext, goodsListInfo.getShopList());
            holder.gridView.setAdapter(moreGridAdapter);
        } else {
            moreGridAdapter.refreshAdapter(goodsListInfo.getShopList());
            if (holder.gridView.getAdapter() == null) {
                holder.gridView.setAdapter(moreGridAdapter);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's single grid so a recycled row skips findViewById.
     */
    private class ViewHolder {
        MallGridView gridView;
    }
}

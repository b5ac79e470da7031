/*
 * Lists saved goods search records, each with its text and a delete icon. getView reuses recycled
 * rows through a ViewHolder tag. A tap on the icon removes the record both from storage through
 * SearchGoodsDao and from the in-memory list, then redraws.
 */
package com.jalsatra.news.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.dao.SearchGoodsDao;
import com.jalsatra.news.dataclass.SearchGoodsDataClass;

import java.util.List;

public class SearchGoodsHistoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so removals in getView also change the list object the caller passed in.
     */
    private List<SearchGoodsDataClass> searchGoodsDataClasses;

    public SearchGoodsHistoryAdapter(Context context, List<SearchGoodsDataClass> searchGoodsDataClasses) {
        mContext = context;
        this.searchGoodsDataClasses = searchGoodsDataClasses;
    }

    /**
     * Swaps in a new record list and redraws; the delete handlers bound after this act on the new
     * list.
     */
    public void refreshAdapter(List<SearchGoodsDataClass> searchGoodsDataClasses){
        this.searchGoodsDataClasses = searchGoodsDataClasses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return searchGoodsDataClasses.size();
    }

    @Override
    public Object getItem(int position) {
        return searchGoodsDataClasses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_new_search_list, null);
            viewHolder = new ViewHolder();

            viewHolder.content = (TextView) convertView.findViewById(R.id.news_search_item_tv);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete_item_news_search);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Captured as final so the delete handler below deletes exactly the record shown in this
        // row.
        final SearchGoodsDataClass goods = searchGoodsDataClasses.get(position);
        viewHolder.content.setText(goods.getRecord());

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is deleted from storage first, then from the list by position; the
                // list removal then calls notifyDataSetChanged, which rebinds every row so that
                // each handler captures its new position.
                SearchGoodsDao dao = new SearchGoodsDao(mContext);
                dao.delete(goods);
                searchGoodsDataClasses.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView content;
        ImageView delete;
    }
}

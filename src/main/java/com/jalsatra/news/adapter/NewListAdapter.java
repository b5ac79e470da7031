/*
 * Binds news list rows from a list that refreshAdapter replaces whole. Each row shows the title
 * and a meta line built from the non-empty parts among source, online date and view count. It also
 * shows the first image, unless the item has none or no-picture mode is on in setting row 1. The
 * share button appears only when a listener was passed to the constructor, and it reports the item
 * and its row position.
 */
package com.jalsatra.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.util.GlideUtil.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻（随手拍）列表的一行：首图、标题、来源·时间·浏览数；给了分享监听时行尾有“分享”
 */
public class NewListAdapter extends BaseAdapter {

    public interface OnShareClickListener {
        void onShareClick(NewListItemDataClass.NewListInfo info, int position);
    }

    private Context context;
    /**
     * Starts empty so the adapter can be attached before data arrives.
     */
    private List<NewListItemDataClass.NewListInfo> list = new ArrayList<>();
    private OnShareClickListener shareClickListener;

    public NewListAdapter(Context context, OnShareClickListener shareClickListener) {
        this.context = context;
        this.shareClickListener = shareClickListener;
    }

    public void refreshAdapter(List<NewListItemDataClass.NewListInfo> list) {
        // A null list is stored as an empty one so getCount never fails; a non-null list is kept
        // by reference.
        this.list = list == null ? new ArrayList<NewListItemDataClass.NewListInfo>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewListItemDataClass.NewListInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_list, parent, false);
        }
        final NewListItemDataClass.NewListInfo info = list.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.ivNewListItem);
        ((TextView) convertView.findViewById(R.id.tvNewListItemTitle)).setText(info.getTitle());
        // Example: source A, empty date and view count 12 give "A  浏览 12"; with only a source,
        // trim removes the trailing spaces.
        StringBuilder line = new StringBuilder();
        if (!TextUtils.isEmpty(info.getInfoSource())) {
            line.append(info.getInfoSource()).append("  ");
        }
        if (!TextUtils.isEmpty(info.getOnlineDate())) {
            line.append(info.getOnlineDate()).append("  ");
        }
        if (!TextUtils.isEmpty(info.getViewCount())) {
            line.append("浏览 ").append(info.getViewCount());
        }
        ((TextView) convertView.findViewById(R.id.tvNewListItemInfo)).setText(line.toString().trim());

        // The setting is read from the database on every bind, so a change to no-picture mode
        // shows as rows are rebound.
        SettingClass setting = new SettingDao(context).queryForId(1);
        boolean noPic = setting != null && setting.getIsNoPic() == 1;
        // Hiding the ImageView keeps a recycled row from showing an earlier row's picture.
        if (noPic || TextUtils.isEmpty(info.getImages())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // images holds comma-separated URLs and only the first is loaded; for example "a,b"
            // loads a.
            GlideImageLoader.getInstance().loadImage(info.getImages().split(",")[0], image);
        }

        TextView share = (TextView) convertView.findViewById(R.id.tvNewListItemShare);
        // Visibility is set in both branches because a recycled row may carry the other state.
        if (shareClickListener == null) {
            share.setVisibility(View.GONE);
        } else {
            share.setVisibility(View.VISIBLE);
            // Each bind makes a new listener that captures this row's info and position.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareClickListener.onShareClick(info, position);
                }
            });
        }
        return convertView;
    }
}

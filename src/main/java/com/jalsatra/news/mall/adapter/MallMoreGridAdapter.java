/*
 * Supplies the rows of a grid of mall goods, one GoodsDetail per cell, from a list that
 * refreshAdapter can swap out. getView reuses recycled cells through a ViewHolder stored as the
 * view tag, then fills a square image, a title and a points label. A tap on a cell opens
 * BottomLifeWebView with the goods URL and the whole GoodsDetail.
 */
package com.jalsatra.news.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.webview.BottomLifeWebView;
import com.jalsatra.news.mall.vo.index.GoodsDetail;
import com.jalsatra.news.util.GlideUtil.GlideImageLoader;
import com.jalsatra.news.util.ScreenUtils;

import java.util.List;

public class MallMoreGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held by reference, not copied, so getCount and getView always read the list most
     * recently passed in.
     */
    private List<GoodsDetail> goodsInfos;

    public MallMoreGridAdapter(Context context, List<GoodsDetail> goodsInfos) {
        mContext = context;
        this.goodsInfos = goodsInfos;
    }

    /**
     * Replaces the backing list and makes the grid re-query count and views; passing null would
     * make the next getCount throw.
     */
    public void refreshAdapter(List<GoodsDetail> goodsInfos){
        this.goodsInfos = goodsInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled cell is available, so the layout is inflated and
        // its child views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.grid_mall_goods_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.image = (ImageView) convertView.findViewById(R.id.item_goods_list_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_goods_list_title);
            viewHolder.integral = (TextView) convertView.findViewById(R.id.item_goods_buy_integral);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.item_goods_list_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GoodsDetail goodsInfo = goodsInfos.get(position);
        ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
        // Sizes the image square at half the screen width minus 30 pixels, so a 1080-pixel screen
        // gives a 510 by 510 image for a two-column grid.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext)/2 - 30;
        layoutParams.height = ScreenUtils.getScreenWidth(mContext)/2 - 30;
        viewHolder.image.setLayoutParams(layoutParams);

        GlideImageLoader.getInstance().loadImage(goodsInfo.getListImg(),viewHolder.image);

        viewHolder.title.setText(goodsInfo.getGoodsName());
        viewHolder.integral.setText(goodsInfo.getConsumePoint());

        // A new listener is set on every bind, so a recycled cell always opens the goods it
        // currently shows rather than an earlier one.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BottomLifeWebView.class);
                intent.putExtra("url", goodsInfo.getUrl());
                intent.putExtra("source","mall");

                Bundle bundle = new Bundle();
                // The GoodsDetail goes along as a Serializable extra under "goodsDetail", next to
                // the url and the "mall" source flag.
                bundle.putSerializable("goodsDetail",goodsInfo);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView title,integral;
        LinearLayout layout;
    }

}

/*
 * Fills grid cells with goods, showing an image, the name and the points it costs. Each image is
 * resized to a square 46% of the screen width on every bind and loaded through the Glide wrapper.
 * Tapping a cell opens the web view on the goods URL with title mode "integral", source "mall" and
 * the GoodsDetail itself in a bundle.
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

/**
 * List 里面的 GridView 对应的 Adapter
 */
public class MallGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    //商品列表
    private List<GoodsDetail> listData;

    public MallGridViewAdapter(Context mContext, List<GoodsDetail> data) {
        this.listData = data;
        this.mContext = mContext;
        // The inflater is built once from the constructor's context and reused for every new cell.
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and redraws. The list must be non-null for getCount.
     */
    public void refreshAdapter(List<GoodsDetail> data) {
        this.listData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_mall_goods_list_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_goods_list_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_goods_list_title);
            holder.integral = (TextView) convertView.findViewById(R.id.item_goods_buy_integral);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_goods_list_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodsDetail detail = listData.get(position);
        // Mutates the image's existing layout params, so the inflated layout must give the image
        // params. On a 1080 px wide screen, 1080 × 0.46 = 496.8, which the int cast makes 496 px
        // on each side.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.46);
        params.height = (int) (ScreenUtils.getScreenWidth(mContext) * 0.46);
        holder.image.setLayoutParams(params);
        // Runs on every bind, so a recycled cell always requests the new goods' image.
        GlideImageLoader.getInstance().loadImage(detail.getListImg(), holder.image);
        // 商品名称
        holder.title.setText(detail.getGoodsName());
        // 需要消耗的积分
        holder.integral.setText(detail.getConsumePoint());
        // The listener sits on the whole cell layout and captures this position's detail,
        // replacing any listener from the cell's earlier use.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BottomLifeWebView.class);
                intent.putExtra("url", detail.getUrl());
                intent.putExtra("isShowTitle", "integral");
                intent.putExtra("source", "mall");//商城跳转过来的h5
                Bundle bundle = new Bundle();
                // Uses the key "goodsDetail", the same key ExchangeRecordsAdapter uses for its
                // re-exchange intent.
                bundle.putSerializable("goodsDetail", detail);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView title;
        TextView integral;
        LinearLayout layout;
    }
}

/*
 * Binds a list of GoodsDetail to rows showing the list image, name and point cost, recycling row
 * views through a ViewHolder stored as the view tag. Tapping a row opens BottomLifeWebView with
 * the goods URL, two display flags and the whole GoodsDetail in the extras.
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
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.webview.BottomLifeWebView;
import com.jalsatra.news.mall.vo.index.GoodsDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品搜索结果：每行图片、名称和所需积分，点击打开商品页
 */
public class MallSearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsDetail> goodsDetails;

    public MallSearchAdapter(Context context, List<GoodsDetail> goodsDetails) {
        this.mContext = context;
        this.goodsDetails = goodsDetails;
    }

    /**
     * Keeps the passed list reference instead of copying it, so later changes to that list show on
     * the next redraw. The list must not be null, because getCount calls size on it.
     */
    public void refreshAdapter(List<GoodsDetail> goodsDetails) {
        this.goodsDetails = goodsDetails;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three views are looked up once; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_search_list_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.mall_search_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.mall_search_item_name);
            holder.integral = (TextView) convertView.findViewById(R.id.mall_search_item_integral);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodsDetail goods = goodsDetails.get(position);
        ImageLoader.getInstance().displayImage(goods.getListImg(), holder.image);
        holder.name.setText(goods.getGoodsName());
        // Shows the cost as the number followed by the points label; 200 becomes "200积分".
        holder.integral.setText(goods.getConsumePoint() + "积分");
        // The listener is set again on every bind, because a recycled row must open the goods now
        // at this position, which the final goods variable captures.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BottomLifeWebView.class);
                intent.putExtra("url", goods.getUrl());
                intent.putExtra("isShowTitle", "integral");
                intent.putExtra("source", "mall");
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsDetail", goods);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView name;
        TextView integral;
    }
}

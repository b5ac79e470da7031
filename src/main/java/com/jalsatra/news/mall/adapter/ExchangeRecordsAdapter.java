/*
 * Lists the user's points-exchange records, one row per ExchangeInfo, with the time, a status
 * label, a summary sentence and an action button. The receive status drives the row. Code "2"
 * greys the status, relabels the button to "再次兑换" and changes where it leads, while other codes
 * keep the record colour and "查看兑换". When tapped, the button chooses its target screen from the
 * shop goods status and the receive status, then starts it from the adapter's context.
 */
package com.jalsatra.news.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.webview.BottomLifeWebView;
import com.jalsatra.news.mall.activity.GoodsOutActivity;
import com.jalsatra.news.mall.vo.ExchangeRecords;
import com.jalsatra.news.mall.vo.index.GoodsDetail;

import java.util.List;

@SuppressLint("InflateParams")
public class ExchangeRecordsAdapter extends BaseAdapter {
    private Context mContext;
    private List<ExchangeRecords.ExchangeInfo> exchangeInfos;
    private Drawable recordsBgRed;
    private Drawable recordsBgWhite;

    public ExchangeRecordsAdapter(Context context, List<ExchangeRecords.ExchangeInfo> items) {
        this.mContext = context;
        this.exchangeInfos = items;
        this.recordsBgRed = ContextCompat.getDrawable(context, R.drawable.shape_mall_record);
        this.recordsBgWhite = ContextCompat.getDrawable(context, R.drawable.shape_mall_record_bg_white);
    }

    /**
     * Replaces the list reference and redraws. The given list must be non-null, since getCount
     * reads its size.
     */
    public void refreshAdapter(List<ExchangeRecords.ExchangeInfo> infos) {
        this.exchangeInfos = infos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return exchangeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return exchangeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_exchange_records_list_item, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.mall_exchange_records_list_item_time);
            holder.status = (TextView) convertView.findViewById(R.id.mall_exchange_records_list_item_status);
            holder.content = (TextView) convertView.findViewById(R.id.mall_exchange_records_list_item_content);
            holder.look = (TextView) convertView.findViewById(R.id.mall_exchange_records_list_item_look);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ExchangeRecords.ExchangeInfo exchangeInfo = exchangeInfos.get(position);
        holder.time.setText(exchangeInfo.getConsumeTime());
        holder.status.setText(receiveStatus(exchangeInfo.getReceiveStatus()));
        // The receive status must be non-null, since it is compared with equals here and switched
        // on in receiveStatus.
        holder.status.setTextColor(exchangeInfo.getReceiveStatus().equals("2") ? mContext.getResources().getColor(R.color.darkgrey) : mContext.getResources().getColor(R.color.record));
        // A null or empty surplus point is shown as "0". For example, goods "X", consume 100 and
        // surplus "" read 您兑换了【X】，消耗积分100,剩余积分0。
        holder.content.setText("您兑换了【" + exchangeInfo.getGoodsName() + "】，消耗积分" + exchangeInfo.getConsumePoint() + "," +
                "剩余积分" + (TextUtils.isEmpty(exchangeInfo.getSurplusPoint()) ? "0" : exchangeInfo.getSurplusPoint()) + "。");
        holder.look.setText(exchangeInfo.getReceiveStatus().equals("2") ? "再次兑换" : "查看兑换");
        holder.look.setTextColor(exchangeInfo.getReceiveStatus().equals("2") ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.record));
        // Status "2" gets the red filled background with white text. Any other status gets the
        // white background with record-coloured text.
        holder.look.setBackgroundResource(exchangeInfo.getReceiveStatus().equals("2") ? R.drawable.shape_mall_record : R.drawable.shape_mall_record_bg_white);
        holder.look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Routing: shop goods status "3" with receive status "2" opens the web view on the
                // details URL, adding source "mall" and a GoodsDetail built from the share fields.
                // Shop goods status "3" with any other receive status opens it on the success URL.
                // Otherwise, receive status "2" opens GoodsOutActivity with no extras, and any
                // other status opens the web view on the success URL.
                if("3".equals(exchangeInfo.getShopGoodsStatus())){
                    intent = new Intent(mContext, BottomLifeWebView.class);
                    intent.putExtra("url", exchangeInfo.getReceiveStatus().equals("2") ? exchangeInfo.getDetailsUrl() : exchangeInfo.getSuccessUrl());
                    if(exchangeInfo.getReceiveStatus().equals("2")) {
                        intent.putExtra("source", "mall");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goodsDetail", new GoodsDetail(exchangeInfo.getGoodsId(), exchangeInfo.getShareUrl(), exchangeInfo.getShareTitle(), exchangeInfo.getShareImg(), exchangeInfo.getShareContent()));
                        intent.putExtras(bundle);
                    }
                } else {
                    if(exchangeInfo.getReceiveStatus().equals("2")) {
                        intent = new Intent(mContext, GoodsOutActivity.class);
                    } else {
                        intent = new Intent(mContext, BottomLifeWebView.class);
                        intent.putExtra("url", exchangeInfo.getSuccessUrl());
                    }
                }

                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Maps receive codes "0", "1" and "2" to labels and any other code to "错误". A null code
     * throws, because Java's switch on a String dereferences it.
     */
    private String receiveStatus(String code) {
        String status;
        switch (code) {
            case "0":
                status = "未发货";
                break;
            case "1":
                status = "已发货";
                break;
            case "2":
                status = "已收货";
                break;
            default:
                status = "错误";
        }
        return status;
    }

    private class ViewHolder {
        TextView time;
        TextView status;
        TextView content;
        TextView look;
    }

}

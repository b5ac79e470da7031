/*
 * Bare RecyclerView view holder that wraps the item view and adds no state or binding.
 */
package com.jalsatra.news.mall.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MallIndexHolder extends RecyclerView.ViewHolder {

    public MallIndexHolder(View itemView) {
        super(itemView);
    }
}

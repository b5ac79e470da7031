/*
 * Shows the entries of one service category as grid cells with a name and a remote icon. Tapping a
 * cell opens the entry's linkUrl in WebUrlActivity, with the entry name as the page title. The
 * list is kept as given and is read live by getCount and getView.
 */
package com.jalsatra.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.webview.WebUrlActivity;
import com.jalsatra.news.dataclass.ConvenienceDataClass;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 便民服务一类中的各项：图标和名称，点开其链接
 */
public class MyGridViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ConvenienceDataClass.ConvenienceInfo> list;

	public MyGridViewAdapter(Context context, List<ConvenienceDataClass.ConvenienceInfo> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null; no empty fallback is applied.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_convenience_grid, parent, false);
		}
		// Views are looked up on every bind because no holder is kept; text, icon and click
		// listener are all reset so a recycled cell shows the current entry.
		final ConvenienceDataClass.ConvenienceInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.tvConvenienceName)).setText(info.name);
		ImageView icon = (ImageView) convertView.findViewById(R.id.ivConvenienceIcon);
		ImageLoader.getInstance().displayImage(info.iconMinUrl, icon);
		// The listener captures this position's info and replaces the one from the cell's earlier
		// use.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebUrlActivity.class);
				intent.putExtra("intentUrl", info.linkUrl);
				intent.putExtra("title", info.name);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}

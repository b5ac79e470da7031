/*
 * Shows hotline entries as rows of the form "name：phone" and opens HotLineCallPhone when a row is
 * tapped. The tapped entry's phone number is passed in the "phonesString" extra. Rows are inflated
 * once and reused through HotlineHolder.
 */
package com.jalsatra.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.HotLineCallPhone;
import com.jalsatra.news.dataclass.HotlineDataClass;

import java.util.ArrayList;
import java.util.List;

public class HotlineListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private TextView tv_phone_num6;
	private TextView tv_phone_num5;
	private TextView tv_phone_num4;
	private TextView tv_phone_num3;
	private TextView tv_phone_num2;
	private TextView tv_phone_num1;
	private LinearLayout layoutSingle;
	private LinearLayout layout;
	private List<HotlineDataClass.HotlineInfo> list;
	private List<String> phones = new ArrayList<String>();

	public HotlineListAdapter(Context context,
							  List<HotlineDataClass.HotlineInfo> dataList, LinearLayout layout,
							  LinearLayout layout_single, TextView tv_phone_num1,
							  TextView tv_phone_num2, TextView tv_phone_num3,
							  TextView tv_phone_num4, TextView tv_phone_num5,
							  TextView tv_phone_num6) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = dataList;
		this.layout = layout;
		this.tv_phone_num1 = tv_phone_num1;
		this.tv_phone_num2 = tv_phone_num2;
		this.tv_phone_num3 = tv_phone_num3;
		this.tv_phone_num4 = tv_phone_num4;
		this.tv_phone_num5 = tv_phone_num5;
		this.tv_phone_num6 = tv_phone_num6;
		this.layoutSingle = layout_single;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list instead of indexing it; getCount has no such guard
		// and needs list to be non-null.
		return list != null && list.size() > 0 ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HotlineHolder holder = null;
		if (convertView == null) {
			holder = new HotlineHolder();
			convertView = inflater.inflate(R.layout.item_hotline, null);
			holder.itemHotlineContent = (TextView) convertView
					.findViewById(R.id.item_hotline_content);
			convertView.setTag(holder);
		} else {
			holder = (HotlineHolder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			// Joins name and phone with a full-width colon, so name "A" and phone "123" give
			// "A：123".
			CharSequence phoneString = list.get(position).name + "："
					+ list.get(position).phone;
			holder.itemHotlineContent.setText(phoneString);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is read again at tap time; if it has shrunk so that position is out of
				// range, the tap does nothing instead of throwing.
				if (list.size() > position) {
					Intent intent = new Intent(context,
							HotLineCallPhone.class);
					intent.putExtra("phonesString", list.get(position).phone);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the single text view of a row; stored as the row's tag for reuse.
	 */
	public class HotlineHolder {
		TextView itemHotlineContent;
	}

}

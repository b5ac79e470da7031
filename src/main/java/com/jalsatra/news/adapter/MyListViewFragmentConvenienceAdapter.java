/*
 * Binds a list of convenience categories, one row per category. Each row shows a title, an
 * optional icon and a nested grid of that category's entries. The title and the icon URL come from
 * the first entry's typeName, split on commas. On every bind the grid gets a fresh
 * MyGridViewAdapter over the category's dataList, and rows whose category has no entries are
 * cleared.
 */
package com.jalsatra.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.dataclass.ConvenienceDataClass;
import com.jalsatra.news.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MyListViewFragmentConvenienceAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<ConvenienceDataClass.ConvenienceInfo> list;
	/**
	 * Backing list; the constructor replaces this initial empty list with the one passed in.
	 */
	private List<ConvenienceDataClass.ConvenienceDataInfo> categories = new ArrayList<>();
	private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo;
	private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo1;
	private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo2;

	/**
	 * Holds the grid adapter made by the latest getView call; each bind replaces it.
	 */
	private MyGridViewAdapter adapter;
	private String classification = "";
	private boolean flag1 = true;
	private boolean flag2 = false;
	private boolean flag3 = false;
	public MyListViewFragmentConvenienceAdapter(final Context context, List<ConvenienceDataClass.ConvenienceDataInfo> list) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.categories = list;
		convenienceDataInfo = new ConvenienceDataClass.ConvenienceDataInfo();
		convenienceDataInfo.dataList = new ArrayList<>();
		convenienceDataInfo1 = new ConvenienceDataClass.ConvenienceDataInfo();
		convenienceDataInfo1.dataList = new ArrayList<>();
		convenienceDataInfo2 = new ConvenienceDataClass.ConvenienceDataInfo();
		convenienceDataInfo2.dataList = new ArrayList<>();

	}

	@Override
	public int getCount() {
		// categories must be non-null; getItem guards against null, but this count does not.
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories != null && categories.size() > 0 ? categories.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so that the image-loading callbacks can reach the row's icon view.
		final ItemListViewConvenienceHolder holder;
		if (convertView == null) {
			holder = new ItemListViewConvenienceHolder();
			convertView = inflater.inflate(R.layout.item_adapter_listview_convenience,null);
			holder.tvItemListViewConvenience = (TextView)convertView.findViewById(R.id.tv_item_adapter_listview_convenience);
			holder.gridViewItemListViewConvenience = (MyGridView)convertView.findViewById(R.id.mygridview_item_adapter_listview_convenience);
			holder.ivItemListViewConvenience = (ImageView) convertView.findViewById(R.id.iv_item_adapter_listview_convenience);
			convertView.setTag(holder);
		} else {
			holder = (ItemListViewConvenienceHolder) convertView.getTag();
		}
		// Rows are filled only when the category list is non-null and non-empty.
		if (categories!=null && categories.size()>0) {
			// Rows with a null or empty dataList are cleared, so a recycled view does not keep
			// the previous row's title, icon and grid.
			if (categories.get(position).dataList!=null && categories.get(position).dataList.size()>0) {
				// typeName 形如 "名称,图标地址"
				String[] split = categories.get(position).dataList.get(0).typeName.split(",");
				if (split!=null && split.length > 1) {
					holder.tvItemListViewConvenience.setText(split[0]);
					// The icon's visibility follows the load result: a failed load hides it, and a
					// finished load shows it with the bitmap, so a row that earlier hid the icon
					// shows it again.
					ImageLoader.getInstance().displayImage(split[1], holder.ivItemListViewConvenience, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							holder.ivItemListViewConvenience.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							holder.ivItemListViewConvenience.setVisibility(View.VISIBLE);
							holder.ivItemListViewConvenience.setImageBitmap(loadedImage);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
				} else {
					// With no comma in typeName, the whole string becomes the title and no icon is
					// loaded.
					holder.ivItemListViewConvenience.setVisibility(View.GONE);
					holder.tvItemListViewConvenience.setText(categories.get(position).dataList.get(0).typeName);
				}
				// The grid receives the full dataList, including the first entry whose typeName
				// supplied the title.
				adapter = new MyGridViewAdapter(context, categories.get(position).dataList);
				holder.gridViewItemListViewConvenience.setAdapter(adapter);
			} else {
				holder.tvItemListViewConvenience.setText("");
				holder.ivItemListViewConvenience.setVisibility(View.GONE);
				holder.gridViewItemListViewConvenience.setAdapter(null);
			}
		}
		return convertView;
	}

	/**
	 * Caches a row's title, nested grid and icon views; stored as the row view's tag.
	 */
	public class ItemListViewConvenienceHolder {
		TextView tvItemListViewConvenience;
		MyGridView gridViewItemListViewConvenience;
		ImageView ivItemListViewConvenience;
	}

}

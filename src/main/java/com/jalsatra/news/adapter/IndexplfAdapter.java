/*
 * Feeds a grid of column entries. Each cell shows the column name and an icon loaded from the
 * column's imageUrl with "3.png" appended. When that load fails, a bundled icon is chosen by the
 * cell's position. refreshInfo swaps in a new list and makes the attached view rebind.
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
import com.jalsatra.news.dataclass.GetColumnRequestDataClass;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class IndexplfAdapter extends BaseAdapter {
	private List<GetColumnRequestDataClass.ColumnsInfo> columns;
	/**
	 * Entry for the cell being bound; overwritten on every getView call, so it only holds the most
	 * recently bound position.
	 */
	private GetColumnRequestDataClass.ColumnsInfo info;
	private LayoutInflater inflater;
	public IndexplfAdapter(Context context,List<GetColumnRequestDataClass.ColumnsInfo> list){
		this.columns = list;
		inflater = LayoutInflater.from(context);
	}

	public void refreshInfo(List<GetColumnRequestDataClass.ColumnsInfo> columns){
		this.columns = columns;
		// notifyDataSetChanged makes the grid call getCount and getView again, now against the new
		// list.
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// columns must be non-null here, and in getItem and getView as well.
		return columns.size();
	}

	@Override
	public Object getItem(int position) {
		return columns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.adapter_gridview_indexplf_item,
					null);
			holder =new ViewHolder();
			holder.img=(ImageView)convertView.findViewById(R.id.adapter_grideview_indexplf_item_img);
			holder.title=(TextView)convertView.findViewById(R.id.adapter_grideview_indexplf_item_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		info = columns.get(position);
		holder.title.setText(info.name);

		loadImg(info, holder.img, position);
		return convertView;
	}


	// 加载失败时按位置显示本地默认图标
	private void loadImg(GetColumnRequestDataClass.ColumnsInfo column, final ImageView img, final int position){
		// The suffix is joined directly onto imageUrl with no separator added.
		ImageLoader.getInstance().displayImage(column.imageUrl+"3.png", img, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {

			}
			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {

				// Positions 0 to 3 each get their own bundled icon, and every later position
				// shares the default one; for example the sixth cell (position 5) shows
				// indexplf_icon_default.
				switch (position) {
					case 0:
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.indexplf_icon1, img);
						break;
					case 1:
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.indexplf_icon2, img);
						break;
					case 2:
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.indexplf_icon3, img);
						break;
					case 3:
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.indexplf_icon4, img);
						break;
					default:
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.indexplf_icon_default, img);
						break;
				}
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				// Once loading finishes, the loaded bitmap is set on img explicitly.
				img.setImageBitmap(bitmap);


			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});
	}
	
	/**
	 * Caches a cell's icon and title views; stored as the cell view's tag.
	 */
	private class ViewHolder{
		ImageView img;
		TextView title;
	}
}

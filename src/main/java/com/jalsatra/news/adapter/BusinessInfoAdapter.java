/*
 * Binds a list of shop records to list rows and turns a tap on a row into a news-detail screen.
 * getView fills a recycled holder with the label, the pinned tag, a 16:9 cover image, the name,
 * the address and the comment count. Which cover is shown depends on a stored setting, read
 * through SettingDao on every bind. The click listener copies the tapped shop's fields into a
 * NewListInfo and hands it to NewDetailActivity along with columnsId and the row position.
 */
package com.jalsatra.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.NewDetailActivity;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.dataclass.ShopInfoDataclass;
import com.jalsatra.news.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BusinessInfoAdapter extends BaseAdapter {

	private ArrayList<ShopInfoDataclass.ShopInfoDataInfo> mShopInfoDataInfo;
	private Context context;
	/**
	 * Column id, passed unchanged to NewDetailActivity on each row click.
	 */
	private String columnsId;
	/**
	 * Screen width in pixels, read once in the constructor and used to size every cover image.
	 */
	private int screenWidth;
	private LayoutInflater inflater;

	public BusinessInfoAdapter(Context context,
							   ArrayList<ShopInfoDataclass.ShopInfoDataInfo> mShopInfoDataInfo,
							   String columnsId) {
		this.mShopInfoDataInfo = mShopInfoDataInfo;
		this.context = context;
		this.columnsId = columnsId;
		this.inflater = LayoutInflater.from(context);
		screenWidth = ScreenUtils.getScreenWidth(context);
	}

	@Override
	public int getCount() {
		return mShopInfoDataInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mShopInfoDataInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle; the holder caches the found child
		// views so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.busniess_listview_item, null);
			holder.buniess_listview_item_image = (ImageView) convertView
					.findViewById(R.id.buniess_listview_item_image);
			holder.buniess_listview_item_shopname = (TextView) convertView
					.findViewById(R.id.buniess_listview_item_shopname);
			holder.buniess_listview_item_add = (TextView) convertView
					.findViewById(R.id.buniess_listview_item_add);
			holder.buniess_listview_item_comments = (TextView) convertView
					.findViewById(R.id.buniess_listview_item_comments);
			holder.tvSetTop = (TextView) convertView
					.findViewById(R.id.tvSetTop);//在列表页置顶的标签

			holder.tvinfoLabel = (TextView) convertView
					.findViewById(R.id.tvinfoLabel);

			holder.tvRenjunFlage = (TextView) convertView
					.findViewById(R.id.buniess_listview_item_renjun_renjun);
			holder.tvRenjunMoney = (TextView) convertView
					.findViewById(R.id.buniess_listview_item_renjun_xiaofei);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}



		// The label shows only when it is non-null and non-empty; otherwise the view is set to
		// GONE, which also removes a label left behind by a recycled row.
		if (!TextUtils.isEmpty(mShopInfoDataInfo.get(position).label)){

			holder.tvinfoLabel.setText(mShopInfoDataInfo.get(position).label);
			holder.tvinfoLabel.setVisibility(View.VISIBLE);
		}else{
			holder.tvinfoLabel.setVisibility(View.GONE);
		}
		// The pinned tag appears only when topType is exactly the string "1"; null, empty or any
		// other value hides it.
		if(!TextUtils.isEmpty(mShopInfoDataInfo.get(position).topType)&&mShopInfoDataInfo.get(position).topType.equals("1")){

			holder.tvSetTop.setVisibility(View.VISIBLE);
		}else{
			holder.tvSetTop.setVisibility(View.GONE);
		}
		RelativeLayout.LayoutParams picParam = (RelativeLayout.LayoutParams) holder.buniess_listview_item_image.getLayoutParams();
		// Integer division runs first: on a 1080-pixel screen, 1080 / 16 = 67 and 67 * 9 = 603, so
		// the height can fall a few pixels short of an exact 16:9.
		picParam.height = screenWidth / 16 * 9;
		holder.buniess_listview_item_image.setLayoutParams(picParam);

		SettingDao dao = new SettingDao(context);
		// Settings are kept in the row with id 1; when that row is missing, the image view is not
		// touched, so a recycled row keeps the picture it showed before.
		SettingClass sc = dao.queryForId(1);
		if (sc!=null){

			// isNoPic 为 0 时加载封面图，否则显示本地占位图
			if (sc.isNoPic == 0){

				ImageLoader.getInstance().displayImage(mShopInfoDataInfo.get(position).coverImg, holder.buniess_listview_item_image);
			}else{

				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shop_nopic_default, holder.buniess_listview_item_image);
			}
		}

		holder.buniess_listview_item_shopname
				.setText(mShopInfoDataInfo.get(position).name);
		holder.buniess_listview_item_add
				.setText(mShopInfoDataInfo.get(position).address);
		// The reply count is appended to a fixed label prefix.
		holder.buniess_listview_item_comments.setText("评论: "
				+ mShopInfoDataInfo.get(position).replyCount);

		// A new listener is set on every bind, replacing the one left from the view's previous
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewListItemDataClass.NewListInfo mNewListInfo = new NewListItemDataClass.NewListInfo();
				// The shop id fills both id and informationId of the detail record.
				mNewListInfo.id = mShopInfoDataInfo.get(position).id;
				mNewListInfo.informationId = mShopInfoDataInfo.get(position).id;
				mNewListInfo.replyCount = mShopInfoDataInfo.get(position).replyCount;
				mNewListInfo.url = mShopInfoDataInfo.get(position).url;
				mNewListInfo.images = mShopInfoDataInfo.get(position).coverImg;
				mNewListInfo.shareUrl = mShopInfoDataInfo.get(position).shareUrl;
				mNewListInfo.detailViewType = mShopInfoDataInfo.get(position).detailViewType;
				mNewListInfo.sourceType = mShopInfoDataInfo.get(position).sourceType;
				mNewListInfo.title = mShopInfoDataInfo.get(position).title;
				mNewListInfo.synopsis = mShopInfoDataInfo.get(position).synopsis;
				mNewListInfo.commentType = mShopInfoDataInfo.get(position).commentType;

				Intent intent = new Intent(context,NewDetailActivity.class);
				// The detail screen receives a fixed source tag, the column id and the list
				// position as extras, and the built record as the serializable "newscontent"
				// extra.
				intent.putExtra("fromactivity", "商情");
				intent.putExtra("columnsId", columnsId);
				intent.putExtra("position",position);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("newscontent", mNewListInfo);
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Caches a row's child views; each instance is stored as its row view's tag and reused with
	 * that view.
	 */
	private class ViewHolder {
		ImageView buniess_listview_item_image;
		TextView buniess_listview_item_shopname;
		TextView buniess_listview_item_add;
		TextView buniess_listview_item_comments;
		TextView tvSetTop;
		TextView tvinfoLabel;
		TextView tvRenjunFlage;
		TextView tvRenjunMoney;
	}
}

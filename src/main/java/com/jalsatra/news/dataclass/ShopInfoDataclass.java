/*
 * Describes the merchant list of the life section as the server returns it: a `data` wrapper
 * around a list of merchants. Each merchant has display fields, such as name, title, address,
 * label and cover. It also has the fields used to open and share it as a news detail.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 生活栏目的商家列表
 */
public class ShopInfoDataclass extends DataClass {
	@Expose
	public ShopInfoData data;

	public static class ShopInfoData implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		public ArrayList<ShopInfoDataInfo> dataList;
	}

	/**
	 * 一个商家；点开时按新闻详情打开
	 */
	public static class ShopInfoDataInfo implements Serializable {
		/**
		 * Pinned so merchants passed through Intents deserialize the same way as the class
		 * changes.
		 */
		private static final long serialVersionUID = 1L;
		@Expose
		public String id;
		@Expose
		public String name;
		@Expose
		public String title;
		@Expose
		public String address;
		@Expose
		public String label;
		@Expose
		public String topType;
		@Expose
		public String coverImg;
		/**
		 * A string, like the counts in `NewListInfo`; callers parse it.
		 */
		@Expose
		public String replyCount;
		@Expose
		public String url;
		/**
		 * The page address is in `url` and the share link in `shareUrl`; either may be present
		 * without the other.
		 */
		@Expose
		public String shareUrl;
		/**
		 * `detailViewType`, `sourceType` and `commentType` are strings, matching the same fields
		 * on news items, so a merchant can be opened through the news detail path.
		 */
		@Expose
		public String detailViewType;
		@Expose
		public String sourceType;
		@Expose
		public String synopsis;
		@Expose
		public String commentType;
	}
}

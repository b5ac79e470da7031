/*
 * Response whose data field holds one item with title, image and link URLs, start and end times,
 * sort number, share URL and display types. Every value, times and numbers included, arrives as a
 * string for callers to parse.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ActIndexDataClass extends DataClass {
	@Expose
	public ActIndexDataInfo data;

	public static class ActIndexDataInfo implements Serializable {
		@Expose
		public String id;

		@Expose
		public String title;

		@Expose
		public String imageUrl;

		@Expose
		public String linkUrl;

		@Expose
		public String sourceType;

		@Expose
		public String synopsis;

		@Expose
		public String endTime;

		@Expose
		public String url;

		@Expose
		public String overdue;

		@Expose
		public String startTime;

		@Expose
		public String shareUrl;

		@Expose
		public String detailViewType;

		@Expose
		public String sortNo;

		@Expose
		public String recommendImageUrl;

		@Expose
		public String startTimestamp;

		@Expose
		public String showType;

		@Expose
		public String showTypeStr;
	}
}

/*
 * Describes the business detail returned by the server: identity, contact details, cover image and
 * share link, all under `data`.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 商情详情
 */
public class NewBusinessDetail extends DataClass {
	@Expose
	public NewBusinessDetailInfo data;

	/**
	 * Serializable so the detail can be passed between pages; every field, including the phone
	 * number, is a plain string.
	 */
	public static class NewBusinessDetailInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		@Expose
		public String id;
		@Expose
		public String name;
		@Expose
		public String address;
		@Expose
		public String phone;
		@Expose
		public String coverImg;
		@Expose
		public String shareUrl;
	}
}

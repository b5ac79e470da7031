/*
 * Response with a session id and a data object whose dataList holds entries of name, type name,
 * type sort number, link URL and small and large icon URLs.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 我的便利
 *
 */
public class ConvenienceDataClass extends DataClass {
	@Expose
	public ConvenienceDataInfo data;

	@Expose
	public String sessionId;

	/**
	 * Each entry repeats its type name and type sort number instead of being nested under a type
	 * group.
	 */
	public static class ConvenienceInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		@Expose
		public String name;

		@Expose
		public String typeName;

		@Expose
		public String typeSortNo;

		@Expose
		public String linkUrl;

		@Expose
		public String iconMinUrl;

		@Expose
		public String iconMaxUrl;
	}

	public static class ConvenienceDataInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		@Expose
		public List<ConvenienceInfo> dataList;
	}
}

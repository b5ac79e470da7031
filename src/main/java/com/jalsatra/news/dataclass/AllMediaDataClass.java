/*
 * Response with a session id and a data wrapper whose dataList holds entries of name, ids, type,
 * sort number and small and large image URLs, all as strings.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class AllMediaDataClass extends DataClass {
	@Expose
	public String sessionId;

	@Expose
	public DataAllMedia data;

	public static class DataListAllMediaInfo implements Serializable {
		@Expose
		public String type;

		@Expose
		public String columnsId;

		@Expose
		public String sortNo;

		@Expose
		public String topColumnsIndex;

		@Expose
		public String appId;

		@Expose
		public String name;

		@Expose
		public String minImageUrl;

		@Expose
		public String id;

		@Expose
		public String maxImageUrl;

		@Expose
		public String linkUrl;
	}

	/**
	 * Matches the JSON nesting data.dataList; dataList stays null if the response omits it.
	 */
	public static class DataAllMedia implements Serializable {
		@Expose
		public ArrayList<DataListAllMediaInfo> dataList;
	}
}

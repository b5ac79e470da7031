/*
 * Describes the service hotline list as the server returns it: a `data` wrapper around a list of
 * name and phone pairs.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务热线列表
 */
public class HotlineDataClass extends DataClass {
	@Expose
	public HotlineData data;

	/**
	 * Serializable, like `HotlineInfo`, so the whole list can travel in an Intent or Bundle.
	 */
	public static class HotlineData implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		public ArrayList<HotlineInfo> dataList;
	}

	public static class HotlineInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		public String name;
		@Expose
		public String phone;
	}
}

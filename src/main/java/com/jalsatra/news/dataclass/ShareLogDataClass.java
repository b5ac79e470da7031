/*
 * Describes the reply to a share log request, which carries the points earned by sharing under
 * `data`.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 分享记录的返回：分享得到的积分
 */
public class ShareLogDataClass extends DataClass {
	@Expose
	public String sessionId;

	@Expose
	public DataInfo data;

	public static class DataInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * The points come back as a string; parse them before doing any arithmetic.
		 */
		@Expose
		public String point;

		@Expose
		public String status;

		/**
		 * Success is reported here as a boolean, separate from the string `status` and the outer
		 * response code.
		 */
		@Expose
		public boolean isSuccess;
	}
}

/*
 * Response with a session id and a data object giving point and status strings plus an isSuccess
 * flag, which is false when the JSON omits it.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 评论数据类
 * */
public class CommentDataClass extends DataClass {
	@Expose
	public String sessionId;

	@Expose
	public DataInfo data;

	public static class DataInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		@Expose
		public String point;

		@Expose
		public String status;

		@Expose
		public boolean isSuccess;
	}
}

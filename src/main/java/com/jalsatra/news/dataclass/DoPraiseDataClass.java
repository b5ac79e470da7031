/*
 * Response with a session id and a data object of point and status strings and an isSuccess flag,
 * the same shape as CommentDataClass.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 点赞跟踩的数据类
 *
 */
public class DoPraiseDataClass extends DataClass {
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

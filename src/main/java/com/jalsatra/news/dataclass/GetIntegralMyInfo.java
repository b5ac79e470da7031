/*
 * Gson response body for the user's points: it adds a sessionId and a data object to DataClass,
 * and level, small icon and current points arrive as strings.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 我的积分：等级、等级图标、剩余积分
 */
public class GetIntegralMyInfo extends DataClass {
	@Expose
	public String sessionId;

	@Expose
	public DataInfo data;

	public static class DataInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		@Expose
		public String level;
		@Expose
		public String iconSmall;
		@Expose
		public String currentPoint;
	}
}

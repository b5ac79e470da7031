/*
 * Describes the reply to a sign-in: the points for this sign-in, the reward for consecutive
 * sign-ins, and the number of consecutive days.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 签到的返回：本次积分、连续签到奖励和天数
 */
public class UserSignDataClass extends DataClass {
	@Expose
	public String sessionId;

	@Expose
	public DataInfo data;

	public static class DataInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * All three values are strings, so callers parse them before adding or comparing.
		 */
		@Expose
		public String signPoint;
		@Expose
		public String signContinuousPoint;
		@Expose
		public String signContinuousDays;
	}
}

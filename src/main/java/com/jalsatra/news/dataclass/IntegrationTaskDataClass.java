/*
 * Holds the two prompt texts for points tasks, one for inviting friends and one for unfinished
 * tasks; once parsed they can only be read.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 积分任务提示：邀请好友的提示和未完成任务的提示
 */
public class IntegrationTaskDataClass extends DataClass {
	@Expose
	public TaskMessage data;

	/**
	 * Both fields are private with getters only, so nothing outside the parser can change them
	 * after parsing.
	 */
	public static class TaskMessage {
		@Expose
		private String inviteMessage;
		@Expose
		private String taskMessageShow;

		public String getInviteMessage() {
			return inviteMessage;
		}

		public String getTaskMessageShow() {
			return taskMessageShow;
		}
	}
}

/*
 * Describes the identity a request needs, as returned by the server: an app id, a token and a
 * session id under `data`.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 请求所需的用户身份
 */
public class UserInfoDataClass extends DataClass {
	@Expose
	public UserInfo data;

	public static class UserInfo {
		@Expose
		public String appId;
		@Expose
		public String token;
		@Expose
		public String sessionId;
	}
}

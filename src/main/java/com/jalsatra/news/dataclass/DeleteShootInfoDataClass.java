/*
 * Response with a session id and a string data payload.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

public class DeleteShootInfoDataClass extends DataClass {
	@Expose
	public String sessionId;

	@Expose
	public String data;
}

/*
 * Response carrying a session id and a boolean data result.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 收藏和取消收藏新闻之类的
 *
 */
public class CollectedDataClass extends DataClass {
	@Expose
	public String sessionId;

	@Expose
	public boolean data;
}

/*
 * Carries what a web page hands to native code when replying to a comment: the article, the
 * comment being replied to, and the reply text.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 网页回复评论时交给原生的内容
 */
public class PushToControllerDataClass extends DataClass {
	@Expose
	public String informationId;

	@Expose
	public String commentId;

	@Expose
	public String content;
}

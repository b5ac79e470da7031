/*
 * Bundles what the share dialog needs: the shared link, image, titles and summary; the ids for
 * collect, report, delete and like; the current collect and like state; and the JS callbacks to
 * run after sharing.
 */
package com.jalsatra.news.dataclass;

import java.io.Serializable;

/**
 * 分享框要分享的内容和这条新闻的状态
 */
public class ShareDialogBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 分享出去的链接、图片、标题和摘要 */
	public String shareUrl;
	public String shareImageUrl;
	public String title;
	public String shareTitle;
	public String shareContext;
	/** 收藏、举报、删除用的新闻（随手拍）编号 */
	public String newsId;
	/** 点赞用的资讯编号 */
	public String informationId;
	public String sourceType;
	/** 发布者 */
	public String userId;
	/**
	 * `isCollected` and `isPraised` start as false, so the dialog shows "not collected" and "not
	 * liked" until a caller sets them.
	 */
	public boolean isCollected;
	public boolean isPraised;
	/** 网页要求的分享成功、失败后调用的 JS 函数名 */
	public String successFun;
	public String errorFun;

	/**
	 * Only `isCollected` has a setter; `isPraised` is written through the field.
	 */
	public void setIsCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}
}

/*
 * Response whose data.dataList holds comments, each with author, time, content, praise and reply
 * counts, position, and the replied-to user's name, content and image. All fields are strings,
 * including counts and flags such as isPraised.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 获取评论的数据类
 *
 */
public class GetCommentsDataClass extends DataClass {
	@Expose
	public CommentsDataInfo data;

	/**
	 * 评论信息
	 *
	 */
	public static class CommentsInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		@Expose
		public String replyId;

		@Expose
		public String content;

		@Expose
		public String imageUrl; 

		@Expose
		public String commentTime;

		@Expose
		public String userName;

		/**
		 * Counts such as praiseCount and replyCount arrive as strings and need parsing before
		 * arithmetic.
		 */
		@Expose
		public String praiseCount;

		@Expose
		public String isPraised;// 是否点赞过

		@Expose
		public String replyCount;// 回复总数

		@Expose
		public String place; // 评论位置

		@Expose
		public String passiveReplyName; // 被回复者

		@Expose
		public String passiveReplyContent; // 被回复内容

		@Expose
		public String passiveReplyImageUrl; // 被回复的图片地址

		@Expose
		public String userId;

		@Expose
		public String headerImg;
		
		@Expose
		public String level;
		
		@Expose
		public String praise;
		@Expose
		public String levelImage;
	}

	/**
	 * 评论信息
	 *
	 */
	public static class CommentsDataInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Null when the response has no dataList key.
		 */
		@Expose
		public List<CommentsInfo> dataList;
	}
}

package com.jalsatra.news.response;

/**
 * 我的评论列表项
 */
public class CommentItem {
    public String id;
    public String informationId;
    public String title;
    public String content;
    public String createTime;
}

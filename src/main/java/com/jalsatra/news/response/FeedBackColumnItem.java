package com.jalsatra.news.response;

/**
 * 意见反馈列表项
 */
public class FeedBackColumnItem {
    public String id;
    public String content;
    public String reply;
    public String createTime;
}

package com.jalsatra.news.response;

/**
 * 我赞过的列表项
 */
public class PraisesItem {
    public String id;
    public String informationId;
    public String title;
    public String images;
    public String createTime;
}

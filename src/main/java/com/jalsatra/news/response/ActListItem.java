/*
 * Public text fields for one activity entry, including its start and end times.
 */
package com.jalsatra.news.response;

/**
 * 活动列表项
 */
public class ActListItem {
    public String id;
    public String title;
    public String images;
    public String url;
    public String startTime;
    public String endTime;
}

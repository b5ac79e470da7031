/*
 * One listed app with its string ids, name, icon, download address, sort position and carousel
 * flag.
 */
package com.jalsatra.news.response;

public class GetRecommedAppsResponseItem {
    public String appId;
    public String columnsId;
    public String appName;
    public String appIcon;
    public String id;
    public String downloadUrl;
    public int sortNo;
    public boolean isCarousel;
}

/*
 * Public-field record pairing a display name with an int status code and a selection flag that
 * starts out false.
 */
package com.jalsatra.news.governance.model;

public class StatusInfo {
    public String name;
    public int status;
    //是否选中
    public boolean isSelect = false;
}

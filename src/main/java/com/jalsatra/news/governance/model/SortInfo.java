/*
 * Public-field record of a display name, a sort column and a selection flag that starts out false.
 */
package com.jalsatra.news.governance.model;

public class SortInfo {
    public String name;
    public String sortColumn;
    //是否选中
    public boolean isSelect = false;
}

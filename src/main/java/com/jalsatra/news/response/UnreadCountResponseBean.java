/*
 * Response whose data is a bare int count rather than a wrapper object.
 */
package com.jalsatra.news.response;

public class UnreadCountResponseBean extends AllBackData {
    public int data;
}

/*
 * Base fields shared by the response beans that extend it: code, message and sessionId.
 */
package com.jalsatra.news.response;

public class AllBackData {
    public int code;
    public String message;
    public String sessionId;
}

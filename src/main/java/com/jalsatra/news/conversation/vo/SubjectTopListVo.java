/*
 * Plain holder for a pinned topic's id and title, both as strings.
 */
package com.jalsatra.news.conversation.vo;

/**
 * 置顶话题
 */
public class SubjectTopListVo {
    public String id;
    public String title;
}

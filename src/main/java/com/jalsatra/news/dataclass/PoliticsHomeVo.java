/*
 * One entry in My Inquiries; the whole entry is passed through an Intent to the publish page for a
 * follow-up question. It mixes private fields that have getters only with public fields that can
 * be written directly. Nothing in this class sets the private fields.
 */
package com.jalsatra.news.dataclass;

import java.io.Serializable;

/**
 * 我的问政中的一条；追问时整条经 Intent 传给发布页
 */
public class PoliticsHomeVo implements Serializable {
    /**
     * Pinned so the Intent-serialized form stays stable as fields are added.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    /**
     * A string, like `askStatus`; compare it with string literals, not numbers.
     */
    private String status;
    /** 追问状态："1"、"3" 可追问和评分，"2" 不可 */
    private String askStatus;
    private String labelStr;
    private String createTime;
    private String url;
    private String shareUrl;
    /**
     * Unlike the string counts in the news list, `replyCount` and `viewCount` here are ints, so
     * missing values read as 0.
     */
    private int replyCount;
    private int detailViewType;
    private int sourceType;

    /**
     * Public and also exposed through `getViewCount`, so code may read it either way.
     */
    public int viewCount;
    /** "视频地址,封面地址" */
    public String videoUrl;
    /** 逗号分隔的图片地址 */
    public String images;
    public String content;
    public String synopsis;
    public String shareImgUrl;
    public String shareTitle;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getAskStatus() {
        return askStatus;
    }

    public String getLabelStr() {
        return labelStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * Returns the raw "video,cover" pair; callers must split on the comma to get each address.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public int getDetailViewType() {
        return detailViewType;
    }

    public int getSourceType() {
        return sourceType;
    }
}

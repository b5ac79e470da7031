package com.jalsatra.news.response;

import java.io.Serializable;

/**
 * 要播放的视频，经 Intent（"video"）交给全屏播放页
 */
public class VideoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public VideoBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

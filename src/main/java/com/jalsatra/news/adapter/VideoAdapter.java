/*
 * Static helper through which list screens pause the video playing in the player that MediaHelp
 * shares.
 */
package com.jalsatra.news.adapter;

import com.jalsatra.news.util.MediaHelp;

/**
 * 视频列表的播放控制：各列表共用 MediaHelp 的一个播放器
 */
public class VideoAdapter {

    /**
     * 暂停共用播放器上正在播放的视频（切换底部标签时调用）
     */
    public static void setVideoPause() {
        MediaHelp.pause();
    }
}

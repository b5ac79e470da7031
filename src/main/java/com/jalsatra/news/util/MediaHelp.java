package com.jalsatra.news.util;

import android.media.MediaPlayer;

/**
 * 全应用共用的一个 MediaPlayer：列表里同一时间只播放一个视频
 */
public class MediaHelp {

    private static MediaPlayer mPlayer;

    /** 取共用的播放器，已释放则新建一个 */
    public static synchronized MediaPlayer getInstance() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        return mPlayer;
    }

    /** 暂停正在播放的视频 */
    public static synchronized void pause() {
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /** 停止并释放播放器，下次 getInstance 时重建 */
    public static synchronized void release() {
        if (mPlayer != null) {
            try {
                mPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}

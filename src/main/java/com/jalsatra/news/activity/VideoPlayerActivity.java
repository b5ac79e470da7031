/*
 * Plays the "fileurl" extra, a local path or a network address, in a VideoView with the standard
 * media controller. An empty address shows a toast and closes at once; otherwise playback pauses
 * in onPause and stops in onDestroy.
 */
package com.jalsatra.news.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalsatra.news.R;

/**
 * 播放 "fileurl" 给出的视频（本地路径或网络地址）
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        String fileUrl = getIntent().getStringExtra("fileurl");
        if (TextUtils.isEmpty(fileUrl)) {
            showToast("视频地址为空");
            finish();
            // Returning here leaves videoView null, which the null checks in onPause and onDestroy
            // rely on.
            return;
        }
        videoView = (VideoView) findViewById(R.id.video_player_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast("视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not report completion.
                return true;
            }
        });
        videoView.setVideoPath(fileUrl);
        // Can be called before preparation finishes; VideoView begins playback once the media is
        // prepared.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}

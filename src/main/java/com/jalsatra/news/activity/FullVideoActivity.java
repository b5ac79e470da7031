/*
 * Plays a video in landscape full screen. Closing the player, switching page type and finishing
 * playback all route through finish. finish reads the player position, returns it with RESULT_OK,
 * and pauses the shared media player.
 */
package com.jalsatra.news.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.jalsatra.news.R;
import com.jalsatra.news.response.VideoBean;
import com.jalsatra.news.util.MediaHelp;
import com.jalsatra.news.util.VideoSuperPlayer;

/**
 * 横屏全屏播放 "video"，从 "position"（毫秒）处接着播；退出时把播放到的位置交回
 */
public class FullVideoActivity extends BaseActivity {

    private VideoSuperPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and the fullscreen flag are set before setContentView, so the layout is
        // first laid out in landscape without a status bar.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_video);
        VideoBean video = (VideoBean) getIntent().getSerializableExtra("video");
        int position = getIntent().getIntExtra("position", 0);
        // With no video the page closes before videoPlayer is assigned, so finish sets no result
        // and the caller gets no position back.
        if (video == null) {
            showToast("视频地址为空");
            finish();
            return;
        }
        videoPlayer = (VideoSuperPlayer) findViewById(R.id.full_video_player);
        videoPlayer.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                finish();
            }

            @Override
            public void onSwitchPageType() {
                finish();
            }

            @Override
            public void onPlayFinish() {
                finish();
            }
        });
        videoPlayer.loadAndPlay(MediaHelp.getInstance(), video.getUrl(), position, true);
    }

    @Override
    public void finish() {
        // Null only when onCreate returned early.
        if (videoPlayer != null) {
            Intent data = new Intent();
            data.putExtra("position", videoPlayer.getCurrentPosition());
            setResult(RESULT_OK, data);
            // Pauses at once rather than waiting for onPause.
            MediaHelp.pause();
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing in every onPause stops playback whenever the page leaves the foreground.
        MediaHelp.pause();
    }
}

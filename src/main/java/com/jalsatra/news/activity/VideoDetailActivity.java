/*
 * Shows a video news item: it plays "videourl" in an embedded VideoSuperPlayer driven by the
 * shared MediaHelp player, with the title shown below. The title comes from "videotitle", else
 * from the "newsinfo" object, else from the plain "title" extra. Playback pauses when the page
 * leaves the foreground, and the shared player is released on destroy.
 */
package com.jalsatra.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.util.MediaHelp;
import com.jalsatra.news.util.VideoSuperPlayer;

/**
 * 视频新闻：在页内播放 videourl，下面是标题
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {

    private VideoSuperPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        String videoUrl = getIntent().getStringExtra("videourl");
        String videoTitle = getIntent().getStringExtra("videotitle");
        // With neither "videotitle" nor "newsinfo", the "title" extra is used; if that is absent
        // too, the title view stays empty.
        if (TextUtils.isEmpty(videoTitle)) {
            NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newsinfo");
            videoTitle = info == null ? getIntent().getStringExtra("title") : info.getTitle();
        }
        setTitle("视频");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvVideoTitle)).setText(videoTitle);

        videoPlayer = (VideoSuperPlayer) findViewById(R.id.video);
        // Closing the video and reaching its end both close the player; page-type switching does
        // nothing here.
        videoPlayer.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                videoPlayer.close();
            }

            @Override
            public void onSwitchPageType() {
            }

            @Override
            public void onPlayFinish() {
                videoPlayer.close();
            }
        });
        // Without a url the player stays idle.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoPlayer.loadAndPlay(MediaHelp.getInstance(), videoUrl, 0, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llCommonTitleBack) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the shared player stops playback from continuing behind other pages.
        MediaHelp.pause();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared player before the activity itself is torn down.
        MediaHelp.release();
        super.onDestroy();
    }
}

/*
 * Has no UI of its own: it creates a target file in the app's movies folder, registers it in the
 * video media store, and launches the camera to record into it. The path and the store Uri are
 * kept in the saved state, so onActivityResult can still return "filePath" with RESULT_OK after
 * the activity is recreated. On cancellation or failure, cancel removes the pre-registered row and
 * returns RESULT_CANCELED.
 */
package com.jalsatra.news.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.jalsatra.news.config.Configs;

import java.io.File;

/**
 * 录制视频：交给相机的录像界面，录好后返回文件路径 "filePath"
 */
public class VideoActivity extends BaseActivity {

    private static final int REQUEST_VIDEO_CAPTURE = 1;

    private String filePath;
    private Uri videoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, restore the target and skip launching the camera a second time.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("filePath");
            videoUri = savedInstanceState.getParcelable("videoUri");
            return;
        }
        // 录像时长上限（毫秒），相机按秒计
        int videoTime = getIntent().getIntExtra(Configs.VIDEOTIME, 3 * 60 * 1000);
        // Can be null when shared storage is unavailable, so the directory is only created when
        // non-null.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        filePath = file.getAbsolutePath();
        // 先登记到媒体库，录好后选视频页重新扫描即可找到
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Video.Media.DATA, filePath);
        videoUri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The camera extra is in seconds: the default of 180000 ms becomes 180.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoTime / 1000);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // EXTRA_OUTPUT is only set when the media store insert returned a Uri.
        if (videoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        }
        try {
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        } catch (Exception e) {
            showToast("无法打开相机");
            cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", filePath);
        outState.putParcelable("videoUri", videoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only its own request code is handled.
        if (requestCode != REQUEST_VIDEO_CAPTURE) {
            return;
        }
        // Any non-OK result, including the user backing out, counts as no recording.
        if (resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("filePath", filePath);
            setResult(RESULT_OK, result);
            finish();
        } else {
            cancel();
        }
    }

    /** 没有录像：撤掉媒体库里预先登记的一项 */
    private void cancel() {
        // Delete errors are only logged, so the activity still finishes with RESULT_CANCELED.
        if (videoUri != null) {
            try {
                getContentResolver().delete(videoUri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}

/*
 * Shows the device's local videos in a grid, lets the user pick one, checks its length against a
 * limit, and uploads it to Qiniu cloud storage. The scan goes through FileManager into VideoParmas
 * rows in mAlVideoList, which CommonAdapter draws through handleCallBack; one extra row
 * (isLastPic) is the record-a-video tile. Finishing an upload is a chain of asynchronous steps:
 * getQiNiuCfg fetches the storage domain and token, dealPicture and uploadImgBatch send the
 * selected thumbnail to the app server, and upLoad then sends the file itself. A successful upload
 * returns the video URL, display name, cover URL and the caller's callback string through
 * setResult and closes the activity. Recording goes through getCameraPermission, which asks for
 * one permission at a time, and onActivityResult, which rescans with the new file preselected.
 */
package com.jalsatra.news.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsatra.news.R;
import com.jalsatra.news.adapter.CommonAdapter;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.DataClass;
import com.jalsatra.news.dataclass.EditNewsPhotoDataClass;
import com.jalsatra.news.dataclass.GetQiNiuCfgDataClass;
import com.jalsatra.news.dataclass.ParameterDataClass;
import com.jalsatra.news.dataclass.SaveContentDataClass;
import com.jalsatra.news.dataclass.UploadImgBatchDataClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.dataclass.UserInfoDataClass;
import com.jalsatra.news.dataclass.VideoInfo;
import com.jalsatra.news.interfacer.GetDataFromServerCallBackInterface;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.FileManager;
import com.jalsatra.news.util.ImageFactory;
import com.jalsatra.news.util.RequestBuilder;
import com.jalsatra.news.util.RequestDataAndGetNoteMsg;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid picker for one local video; the upload only starts after every earlier asynchronous step
 * has filled the field it needs.
 */
public class ReadLocalVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static list that no shown method reads or writes.
     */
    public static ArrayList<VideoParmas> allVideoList = null;

    @ID("tv_preview")
    private TextView tv_preview;

    @ID("tv_finish")
    private TextView tv_finish;

    @ID("gvShowVideoList")
    private GridView gvShowVideoList;

    private UserClass user;

    private ImageView ivMyyProgressanimation;
    private AnimationDrawable animationDrawable;


    /**
     * Filled by getSessionIdAndToken on each onResume; stays "" when the stored user has none.
     * Sent with the Qiniu configuration request.
     */
    private String sessionId = "";
    private String token = "";


    private VideoParmas videoParmas;


    /**
     * Backs the grid, so every change must be followed by commonAdapter.notifyDataSetChanged().
     * Besides the scanned videos it holds the add-video tile, the shared videoParmas field.
     */
    private ArrayList<VideoParmas> mAlVideoList;

    private String videoUrl;
    private String picUrl;
    /**
     * Path of the chosen video. It is set wherever a row becomes selected, and both preview and
     * upload read it.
     */
    private String fileUrl;
    /**
     * Set from the "key" entry of the Qiniu response and appended to qiniudomain to form videoUrl.
     */
    private String url; // 返回回来的七牛服务器的视频路径
    /**
     * Duration limit in milliseconds for the "jumpfromjs" caller, from the "videoTime" extra with
     * a default of 3,600,000 (one hour). It is also passed on to VideoActivity for recording.
     */
    private int videoTime;
    /**
     * Read by the UpCancellationSignal from the upload SDK's threads, so it is volatile to make a
     * write from cancell() visible there.
     */
    private volatile boolean isCancelled = false;


    //七牛
    private String qiniudomain;
    /**
     * Upload token from getQiNiuCfgCallBack; it must be set before upLoad() runs.
     */
    private String qiniuToken;
    private Recorder recorder;
    /**
     * Folder for the FileRecorder's chunk records, under the external cache directory as
     * videos/log.
     */
    private String dirPath;
    /**
     * Builds the name a resumable upload is recorded under, so that a retry of the same file can
     * continue from the chunks it already sent.
     */
    private KeyGenerator keyGen;

    /**
     * Object key passed to every uploadManager.put call; the server's chosen key comes back in the
     * response.
     */
    private String key;
    private UploadManager uploadManager;
    private UpCompletionHandler completionHandler;
    private UpProgressHandler progressHandler;

    /**
     * Read from the "videlUploadCallback" extra and handed back unchanged as "videocallback" in
     * the result intent.
     */
    private String videoUploadCallback;// 上传成功视频的回调
    private UserInfoDataClass.UserInfo mUserInfo;

    private ParameterDataClass.SaveContent saveContent;
    /**
     * Caller marker. The value "jumpfromjs" puts the add-video tile first, uses the videoTime
     * limit instead of three minutes and picks the limit message.
     */
    private String jumpfromwhere;



    //集合用于存放选择的视频
    private ArrayList<VideoParmas> mListPictureSelector;

    /**
     * Created in initControl and released by getVideoFromFile once the scan ends.
     */
    private MediaPlayer player;

    //系统中的视频信息
    private ArrayList<VideoInfo> mAlVideoInfoTemp;

    private CommonAdapter commonAdapter;

    // 事项多次修改返回修改后的图片url地址
    private EditNewsPhotoDataClass editNewsPhotoDataClass = null;

    // 存放图集图片说明
    private ArrayList<String> mListPicturedescribe = new ArrayList<>();


    /**
     * Sets up state and fills the grid before the first frame. The session values are loaded
     * later, in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readlocalvideo);
        initControl();
    }


    /**
     * 获取存储在本地的sessionId以及token
     */
    private void getSessionIdAndToken() {
        // queryForId(1) reads the one stored user row. If that fails or returns null, the
        // exception is printed and sessionId and token keep their earlier values.
        try {
            user = new UserDao(getApplicationContext()).queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 点击返回
     */
    public void setLeftClick() {
        // The back image is looked up but not used. Only the layout gets a listener, and only when
        // it exists in the current content view.
        ImageView view = (ImageView) this.findViewById(R.id.ivCommonTitleBack);
        LinearLayout backLayout = (LinearLayout) this.findViewById(R.id.llCommonTitleBack);

        if (backLayout != null) {
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * 相关控制
     */
    private void initControl() {
        // Reads every launch extra before any list or upload code runs; the upload steps rely on
        // videoTime, jumpfromwhere and videoUploadCallback.
        videoUploadCallback = getIntent().getStringExtra("videlUploadCallback");
        // 1 * 60 * 60 * 1000 = 3,600,000 ms, so without the extra the "jumpfromjs" limit is one
        // hour plus the one-second slack allowed in onClick.
        videoTime = getIntent().getIntExtra("videoTime", 1 * 60 * 60 * 1000);
        jumpfromwhere = getIntent().getStringExtra("jumpfromwhere");
        setLeftClick();
        setTitle("全部视频");
        player = new MediaPlayer();
        mAlVideoInfoTemp = new ArrayList<>();
        initQiNiu();
        saveContent = (ParameterDataClass.SaveContent) getIntent().getSerializableExtra("parametersavecontent");
        editNewsPhotoDataClass = new EditNewsPhotoDataClass();
        editNewsPhotoDataClass = (EditNewsPhotoDataClass) getIntent().getSerializableExtra("editenewsphotoreturndata");

        ArrayList<String> mListTemp = (ArrayList<String>) getIntent().getSerializableExtra("addnewssavesuccess");

        /**
         * 图集中图片说明集合
         */
        if (getIntent().getStringArrayListExtra("addnewssavesuccessdescribe") != null) {
            mListPicturedescribe.addAll(getIntent().getStringArrayListExtra("addnewssavesuccessdescribe"));
        }


        mAlVideoList = new ArrayList<>();

        // Single shared instance for the add-video tile. The adapter treats it differently because
        // isLastPic is true.
        videoParmas = new VideoParmas();
        videoParmas.isLastPic = true;

        mListPictureSelector = new ArrayList<>();

        tv_preview.setOnClickListener(this);
        tv_finish.setOnClickListener(this);

        // The adapter builds ViewHolderVide cells from item_videoview and hands each one to
        // handleCallBack to fill.
        commonAdapter = new CommonAdapter(mContext, mAlVideoList, R.layout.item_videoview, ViewHolderVide.class, handleCallBack);
        gvShowVideoList.setAdapter(commonAdapter);


        // The dialog is not cancelable, so the user waits for the scan to finish.
        showProgressDialog("加载中", false);
        // initControl already runs on the main thread, so runOnUiThread runs the scan at once,
        // inside onCreate, rather than queuing it. The empty path means no row starts selected.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getVideoFromFile("");
            }
        });

    }



    /**
     * 获取当前系统中的视频文件
     */
    private void getVideoFromFile(String filePath) {

        // Initialises the FileManager singleton with this activity before its static getters are
        // used.
        FileManager.getInstance(ReadLocalVideoActivity.this);

        // Filling the grid takes three outcomes: videos found builds real rows, and none found
        // leaves only the add-video tile. Every outcome ends by refreshing the adapter and closing
        // the loading dialog.
        List<VideoInfo> videos = FileManager.getVideos();

        // A null or empty scan result falls to the else branch, where the grid is reset to just
        // the add-video tile.
        if (videos != null && videos.size() > 0) {
            mAlVideoInfoTemp.clear();
            mAlVideoInfoTemp.addAll(videos);
            if (mAlVideoInfoTemp != null && mAlVideoInfoTemp.size() > 0) {
                mAlVideoList.clear();
                initListData(filePath);
                // The MediaPlayer created in initControl is released here (or below when no videos
                // were found). It cannot be used afterwards.
                player.release();
                commonAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            } else {
                mAlVideoList.add(videoParmas);
                commonAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }
        } else {
            // With no videos the grid shows only the tile for recording a new one.
            mAlVideoList.clear();
            mAlVideoList.add(videoParmas);
            player.release();
            commonAdapter.notifyDataSetChanged();
            dismissProgressDialog();
        }

    }


    /**
     * 初始化列表的信息数据
     */
    private void initListData(String filePath) {

        // Both branches build the same rows and differ only in where the add-video tile goes. For
        // "jumpfromjs" it goes first; otherwise it goes last. For three scanned videos that gives
        // [tile, v1, v2, v3] or [v1, v2, v3, tile].
        if (!TextUtils.isEmpty(jumpfromwhere) && jumpfromwhere.equals("jumpfromjs")) {
            mAlVideoList.add(videoParmas);
            for (int i = 0; i < mAlVideoInfoTemp.size(); i++) {
                // Each row gets its duration from getVideoTime, which opens the file, so building
                // the list costs one metadata read per video.
                VideoParmas videoParmas = new VideoParmas();
                videoParmas.DISPLAY_NAME = mAlVideoInfoTemp.get(i).getDisplayName();
                videoParmas.DATA = mAlVideoInfoTemp.get(i).getPath();
                videoParmas.DURATION = getVideoTime(mAlVideoInfoTemp.get(i).getPath());
                FileManager.getInstance(ReadLocalVideoActivity.this);
                videoParmas.videoThumbnail = FileManager.getVideoThumbnail(mAlVideoInfoTemp.get(i).getId());

                // A row whose path equals filePath (the just-recorded file from onActivityResult)
                // is preselected, and fileUrl points to it. With "" no path matches.
                if (filePath.equals(mAlVideoInfoTemp.get(i).getPath())) {
                    videoParmas.isSelect = true;
                    fileUrl = videoParmas.DATA.toString();
                    mListPictureSelector.add(videoParmas);
                }

                mAlVideoList.add(videoParmas);
            }
        } else {
            // Same row building as above; see the first branch.
            for (int i = 0; i < mAlVideoInfoTemp.size(); i++) {
                VideoParmas videoParmas = new VideoParmas();
                videoParmas.DISPLAY_NAME = mAlVideoInfoTemp.get(i).getDisplayName();
                videoParmas.DATA = mAlVideoInfoTemp.get(i).getPath();
                videoParmas.DURATION = getVideoTime(mAlVideoInfoTemp.get(i).getPath());
                FileManager.getInstance(ReadLocalVideoActivity.this);
                videoParmas.videoThumbnail = FileManager.getVideoThumbnail(mAlVideoInfoTemp.get(i).getId());

                if (filePath.equals(mAlVideoInfoTemp.get(i).getPath())) {
                    videoParmas.isSelect = true;
                    fileUrl = videoParmas.DATA.toString();
                    mListPictureSelector.add(videoParmas);
                }
                mAlVideoList.add(videoParmas);
            }
            // The loop variable named videoParmas is local to the loop. Here the name means the
            // field again, so the add-video tile is appended at the end.
            mAlVideoList.add(videoParmas);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the session values each time the activity comes to the front, so a login made
        // elsewhere is used by the next upload request.
        getSessionIdAndToken();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Upload order: network check, then that one video is selected, then the duration
            // limit, and only then the Qiniu configuration request. A progress dialog is shown
            // first, and the callbacks close it.
            case R.id.tv_finish:

                //先判断网络是否可用
                if (!isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
                } else {
                    if (mListPictureSelector.size() == 0) {
                        showToast("请选择要上传的视频");
                    } else {
                        // The limit check reads only the first selected entry; the tap handler
                        // keeps the selection to at most one.
                        if (!TextUtils.isEmpty(jumpfromwhere) && jumpfromwhere.equals("jumpfromjs")) {
                            // The caller's limit gets 1000 ms of slack. For example, with
                            // videoTime 60,000 a 60,900 ms video uploads and a 61,500 ms one shows
                            // the limit message.
                            if (mListPictureSelector.get(0).DURATION > videoTime + 1000 * 1) {
                                createCustomDialog(getLayoutInflater(), ReadLocalVideoActivity.this);

                            } else {
                                showProgressDialog("视频上传中，Loading...", false);
                                getQiNiuCfg();
                            }
                        } else {
                            // 视频时长最大3分钟
                            if (mListPictureSelector.get(0).DURATION > 1000 * 60 * 3) {
                                // 1000 * 60 * 3 = 180,000 ms. A 180,000 ms video still uploads;
                                // 180,001 ms does not.
                                createCustomDialog(getLayoutInflater(), ReadLocalVideoActivity.this);
                            } else {
                                showProgressDialog("视频上传中，Loading...", false);
                                getQiNiuCfg();
                            }
                        }
                    }
                }
                break;
            case R.id.tv_preview:
                // Preview needs a selection because fileUrl is only set when a row is selected.
                // The player activity gets the path under "fileurl".
                if (mListPictureSelector.size() == 0) {
                    showToast("请选择要预览的视频");
                } else {
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    intent.putExtra("fileurl", fileUrl);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }


    /**
     * 自定义Toast;在屏幕中间显示
     */
    public void createCustomDialog(LayoutInflater inflater, Activity mContext) {

        // Shows the duration-limit message as a centred long-duration Toast with a custom layout.
        // Any failure while inflating or showing is printed and ignored.
        try {
            final View view = inflater.inflate(R.layout.custom_dialog_governance, null);
            final TextView text1 = (TextView) view.findViewById(R.id.tv_title_custom_dialog);
            TextView tvToast = (TextView) view.findViewById(R.id.tvToast);
            if (!TextUtils.isEmpty(jumpfromwhere) && jumpfromwhere.equals("jumpfromjs")) {
                tvToast.setText("视频时长超出限制，不能上传，请返回修改");
            } else {
                tvToast.setText("不能上传超过3分钟的视频");
            }
            // Built on the application context so the toast does not hold the activity passed in.
            final Toast toast = new Toast(mContext.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();

            // Tapping the title view inside the toast cancels it early.
            text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toast != null) {
                        toast.cancel();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 自定义进度条
     *
     * @param showMsg
     */
    protected void showProgressDialog(String showMsg, boolean isTouchFinish) {
        // The dialog is built once and kept. Later calls only show it again and restart the
        // animation, so showMsg and isTouchFinish take effect only on the first call.
        if (myyProgressDialog == null) {
            myyProgressDialog = new Dialog(mContext, R.style.myy_progress_dialog);
            myyProgressDialog.setContentView(R.layout.myy_progress_dialog);
            myyProgressDialog.setCancelable(isTouchFinish);
            myyProgressDialog.setCanceledOnTouchOutside(isTouchFinish);
            Window dialogWindow = myyProgressDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            TextView tv_showmsg = (TextView) myyProgressDialog.findViewById(R.id.id_tv_loadingmsg);
            ivMyyProgressanimation = (ImageView) myyProgressDialog.findViewById(R.id.ivMyyProgress);

            ivMyyProgressanimation.setImageResource(R.drawable.load_progress_animation);
            animationDrawable = (AnimationDrawable) ivMyyProgressanimation.getDrawable();
            animationDrawable.start();

            if (!TextUtils.isEmpty(showMsg)) {
                tv_showmsg.setText(showMsg);
            } else {
                tv_showmsg.setText("加载中");
            }
            myyProgressDialog.show();
        } else if (!myyProgressDialog.isShowing()) {
            // Re-shows a hidden dialog and sets the frame animation again, so it starts from the
            // first frame.
            myyProgressDialog.show();
            if (ivMyyProgressanimation == null) {
                ivMyyProgressanimation = (ImageView) myyProgressDialog.findViewById(R.id.ivMyyProgress);
            }
            ivMyyProgressanimation.setImageResource(R.drawable.load_progress_animation);
            animationDrawable = (AnimationDrawable) ivMyyProgressanimation.getDrawable();
            animationDrawable.start();
        }
    }

    /**
     * 将毫秒格式化为 分:秒，满一小时为 时:分:秒
     */
    public String formatTime(long ms) {

        // Unit sizes in milliseconds: second 1000, minute 60,000, hour 3,600,000, day 86,400,000.
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // Each unit is taken from what the larger units leave. For 3,725,000 ms: 0 days, 1 hour, 2
        // minutes and 5 seconds.
        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        String strDay = day < 10 ? "0" + day : "" + day;
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;

        // The hour field is shown only when it is non-zero: 3,725,000 gives "01:02:05" and 65,000
        // gives "01:05". Whole days are not part of the string.
        return (hour > 0 ? strHour + ":" : "") + strMinute + ":" + strSecond;
    }


    private void getCameraPermission() {

        // Checks one permission at a time, in this order: camera (asked together with storage
        // write), storage write, storage read, audio. Each grant result calls this method again,
        // so the chain moves on until all are granted, and then recording opens.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1003);
        } else if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1002);
        } else if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE},
                    1014);
        } else if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{
                    Manifest.permission.RECORD_AUDIO},
                    1011);
        } else {
            // Request code 1014 is also used for the storage-read permission. The two do not
            // clash, because permission results and activity results arrive in separate callbacks.
            Intent video = new Intent(mContext, VideoActivity.class);
                video.putExtra(Configs.VIDEOTIME,videoTime);
                startActivityForResult(video, 1014);
        }
    }

    /***
     * 获取视频的时长
     *
     * @param videoPath
     * @return
     */
    private long getVideoTime(String videoPath) {

        // Returns the duration in milliseconds, or 0 when it cannot be read.
        long duration = 0;
        String durationStr = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (videoPath != null) {
                mmr.setDataSource(new File(videoPath).getAbsolutePath());
            }
            // Any failure while opening or reading leaves durationStr null. Long.parseLong(null)
            // then throws NumberFormatException, which is caught below, so duration stays 0.
            durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            // 读取失败时时长按0处理
        } finally {

            try { mmr.release(); } catch (IOException e) { e.printStackTrace(); }
        }

        try {
            // The metadata value is a string of milliseconds, such as "125000" for 125 s.
            duration = Long.parseLong(durationStr);
        } catch (NumberFormatException e) {

            e.printStackTrace();

        }

        return duration;
    }


    /**
     * 获取指定视频的缩略图
     *
     * @param videoPath 视频的路径
     * @return 指定时间的缩略图
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        // Builds a thumbnail by calling MediaMetadataRetriever through reflection and returns null
        // on any failure. The grid instead uses FileManager.getVideoThumbnail.
        Class mClass = null;
        Object mObject = null;
        try {
            mClass = Class.forName("android.media.MediaMetadataRetriever");
            mObject = mClass.newInstance();

            Method mSetDataSource = mClass.getMethod("setDataSource", String.class);
            mSetDataSource.invoke(mObject, videoPath);
            Bitmap bitmap = null;
            // API 9 and lower use captureFrame.
            if (Build.VERSION.SDK_INT <= 9) { // gingerbread
                Method mCaptureFrame = mClass.getMethod("captureFrame");
                bitmap = (Bitmap) mCaptureFrame.invoke(mObject);
            } else {
                // Prefers a picture embedded in the file and decodes its bytes. If there is none,
                // or it cannot be decoded, a frame from getFrameAtTime is used.
                Method mGetEmbeddedPicture = mClass.getMethod("getEmbeddedPicture");
                byte[] data = (byte[]) mGetEmbeddedPicture.invoke(mObject);
                if (data != null) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) return bitmap;
                }

                Method mGetFrameAtTime = mClass.getMethod("getFrameAtTime");
                bitmap = (Bitmap) mGetFrameAtTime.invoke(mObject);
            }
            return bitmap;
        } catch (Exception ignored) {
        } finally {
            try {
                if (mObject != null) {
                    // Releases the retriever in finally, whether or not a bitmap was returned;
                    // errors from release are ignored.
                    Method mRelease = mClass.getMethod("release");
                    mRelease.invoke(mObject);
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * 获取本地视频的第一帧的图
     *
     * @param videoPath
     * @return
     */
    public static Bitmap getBitmapsFromVideo(String videoPath) {
        // Reads one frame one second into the video. It writes that frame as a JPEG to external
        // storage and returns it.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // 取得视频的长度(单位为毫秒)
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // 取得视频的长度(单位为秒)
        int seconds = Integer.valueOf(time) / 1000;
        // 得到每一秒时刻的bitmap比如第一秒,第二秒
        Bitmap bitmapTemp = null;
        // The loop runs once, for i = 1.
        for (int i = 1; i <= 1; i++) {
            // getFrameAtTime takes microseconds: 1 * 1000 * 1000 = 1,000,000 µs is the one-second
            // mark. OPTION_CLOSEST_SYNC takes the nearest key frame.
            int i1 = i * 1000 * 1000;

            Bitmap bitmap = retriever.getFrameAtTime(i1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            OutputStream outputStream = null;
            // The file is named after the loop index, so each call overwrites the same 1.jpg in
            // the external storage root, at JPEG quality 80.
            String path = Environment.getExternalStorageDirectory() + File.separator + i + ".jpg";
            try {
                outputStream = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                bitmapTemp = bitmap;
            }
        }
        return bitmapTemp;
    }

    /**
     * 获取本地视频的相关信息 media
     *
     * @param context
     * @param file
     * @return 视频时长
     */
    private long getVideoMediaPlayerTime(Context context, File file) {
        // Returns the MediaPlayer's duration in milliseconds. If MediaPlayer.create returns null,
        // the NullPointerException is caught and 0 is returned.
        long time = 0;
        try {
            Uri video = Uri.fromFile(file);
            MediaPlayer mediaPlayer = MediaPlayer.create(context, video);
            time = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * 获取七牛的配置信息
     */
    private void getQiNiuCfg() {

        // First upload step. On success, getQiNiuCfgCallBack stores the domain and token and moves
        // on to the thumbnail upload.
        if (!isNetworkAvailable(mContext)) {
            showToast("网络不可用");
        } else {
            // The request uses the sessionId and token that onResume loaded.
            RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
            requestObject.method = "/app/getQiNiuCfg.html";
            requestObject.map.put("appId", Configs.appId);
            requestObject.map.put("token", token);
            requestObject.map.put("isLogIn", "1");
            requestObject.map.put("sessionId", sessionId);
            GetQiNiuCfgDataClass getQiNiuCfgDataClass = new GetQiNiuCfgDataClass();
            RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, getQiNiuCfgCallBack, getQiNiuCfgDataClass);
        }
    }

    /**
     * Fills each grid cell. Cells are recycled, so every branch sets visibility, images and the
     * click listener again rather than relying on the cell's previous state.
     */
    private CommonAdapter.HandleCallBack handleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View convertView, ViewGroup parent, Object holder, Object item) {

            final ViewHolderVide viewHolder = (ViewHolderVide) holder;

            // The add-video tile hides the duration, mask, logo and selection mark. Tapping it
            // starts the permission chain that leads to recording.
            if (mAlVideoList.get(position).isLastPic) {

                viewHolder.tvVideoTime.setVisibility(View.GONE);
                viewHolder.ivVideoMasking.setVisibility(View.GONE);
                viewHolder.ivVideoLogo.setVisibility(View.GONE);
                viewHolder.ivselctortag.setVisibility(View.GONE);

                // Clears any thumbnail left from a recycled video cell, so only the tile's
                // background icon shows.
                viewHolder.ivselectorpicture.setImageBitmap(null);
                viewHolder.ivselectorpicture.setBackgroundResource(R.drawable.icon_gotovideo);
                viewHolder.ivselectorpicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCameraPermission();
                    }
                });
            } else {

                // 显示选择按钮
                if (mAlVideoList.get(position).isSelect) {
                    viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
                } else {
                    viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio);
                }

                // Clears the add-video icon a recycled tile cell may still have as its background.
                viewHolder.ivselectorpicture.setBackgroundResource(0);

                // Videos without a thumbnail get the default 4:3 placeholder as background.
                if (mAlVideoList.get(position).videoThumbnail == null) {
                    viewHolder.ivselectorpicture.setBackgroundResource(R.drawable.icon_default4x3);
                } else {
                    viewHolder.ivselectorpicture.setImageBitmap(mAlVideoList.get(position).videoThumbnail);
                }
                // Shows durations as m:ss or h:mm:ss through formatTime, for example 185,000 ms as
                // "03:05".
                viewHolder.tvVideoTime.setText(formatTime(mAlVideoList.get(position).DURATION));

                viewHolder.tvVideoTime.setVisibility(View.VISIBLE);
                viewHolder.ivVideoMasking.setVisibility(View.VISIBLE);
                viewHolder.ivVideoLogo.setVisibility(View.VISIBLE);
                viewHolder.ivselctortag.setVisibility(View.VISIBLE);
                viewHolder.ivselectorpicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One selection at most: tapping the selected row clears the list, and
                        // tapping another while one is chosen only shows a toast. Clearing the
                        // whole list is enough because it never holds more than one entry.
                        if (mAlVideoList.get(position).isSelect) {
                            mListPictureSelector.clear();
                            mAlVideoList.get(position).isSelect = false;
                        } else {
                            // Selecting also sets fileUrl, which preview and upload both read.
                            if (mListPictureSelector.size() < 1) {
                                mListPictureSelector.add(mAlVideoList.get(position));
                                fileUrl = mAlVideoList.get(position).DATA.toString();
                                mAlVideoList.get(position).isSelect = true;
                            } else {
                                showToast("最多选择1个视频");
                            }
                        }
                        commonAdapter.notifyDataSetChanged();

                    }
                });
            }
        }
    };


    /**
     * Result of the Qiniu configuration request. An error closes the dialog and shows a message,
     * and the upload stops.
     */
    private GetDataFromServerCallBackInterface getQiNiuCfgCallBack = new GetDataFromServerCallBackInterface() {
        @Override
        public void error(String errorMsg) {
            dismissProgressDialog();
            showToast("上传到七牛云失败，token异常");
        }

        @Override
        public void finish() {

        }

        @Override
        public void success(String successMsg, DataClass successDataObject) {
            // Keeps the domain that will prefix the uploaded key, and the token that upLoad needs.
            GetQiNiuCfgDataClass getQiNiuCfgDataClass = (GetQiNiuCfgDataClass) successDataObject;
            qiniudomain = getQiNiuCfgDataClass.data.domain;
            qiniuToken = getQiNiuCfgDataClass.data.token.toString();

            // Sends the selected video's thumbnail before the video itself. The cover URL that
            // comes back is needed for the result intent.
            ArrayList<Bitmap> alVideoThumbnail = new ArrayList<>();
            alVideoThumbnail.add(mListPictureSelector.get(0).videoThumbnail);
            dealPicture(alVideoThumbnail);

        }
    };


    /**
     * Result of saveContent. Only success shows a message, and the dialog closes in finish().
     */
    private GetDataFromServerCallBackInterface saveContentCallBack = new GetDataFromServerCallBackInterface() {
        @Override
        public void error(String errorMsg) {

        }

        @Override
        public void finish() {
            dismissProgressDialog();
        }

        @Override
        public void success(String successMsg, DataClass successDataObject) {
            showToast("视频上传成功");
        }
    };


    /**
     * Sets up the Qiniu upload machinery once, in initControl, so the handlers and uploadManager
     * exist before any upload. Reads the user info if it is not loaded yet.
     */
    private void initQiNiu() {

        if (mUserInfo == null) {
            mUserInfo = BaseTools.getInstance().getUserInfo(mContext);
        }


        // The records go to <external cache>/videos/log; mkdir creates only the videos folder.
        String savePath = getExternalCacheDir().getPath();
        if (savePath != null) {
            File videoDir = new File(savePath + "/videos");
            if (!videoDir.exists())
                videoDir.mkdir();
            dirPath = videoDir + "/log";
        }

        try {
            // If the record folder cannot be created, the IOException is printed and the recorder
            // stays null.
            recorder = new FileRecorder(dirPath);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // Record name example: key "k" and file /a/b.mp4 give "k_._4pm.b/a/" — the key, the
        // separator, then the path reversed.
        keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };

        // Files over 1 MiB (putThreshhold) are sent in 512 KiB chunks, so a 5 MiB file goes up in
        // 10 chunks. The recorder keeps track of finished chunks. The second recorder call sets
        // the recorder again, now with keyGen.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10)  // 链接超时
                .useHttps(true)  // 是否使用https上传域名
                .responseTimeout(60)  // 服务器响应超时
                .recorder(recorder)  // recorder分片上传时，已上传片记录器
                .recorder(recorder, keyGen)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(FixedZone.zone0)  // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        // A single UploadManager is built from this configuration and used by all three upload
        // variants.
        uploadManager = new UploadManager(config);

        // Last step of the upload chain. Success builds videoUrl and returns it with the name,
        // cover and callback. Failure closes the dialog and leaves the activity open so the user
        // can try again.
        completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // The server's stored key is read from the response. If it is missing, url keeps
                // its previous value, which is null on a first upload.
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    try {
                        url = res.getString("key");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    dismissProgressDialog();
                    videoUrl = qiniudomain + url;

                    Intent intent = new Intent();
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("videoName", mListPictureSelector.get(0).DISPLAY_NAME);
                    intent.putExtra("videoPic", picUrl);
                    intent.putExtra("videocallback", videoUploadCallback);
                    setResult(RESULT_OK, intent);
                    ReadLocalVideoActivity.this.finish();

                } else {
                    Log.i("qiniu", "Upload Fail");
                    showToast("上传失败，请检查网络或重新上传");
                    dismissProgressDialog();
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        };

        // Only logs the upload progress as a fraction from 0 to 1.
        progressHandler = new UpProgressHandler() {
            public void progress(String key, double percent) {
                Log.i("qiniu", key + ": " + percent);
            }
        };

    }

    /**
     * Upload with no options: no progress reports and no cancellation.
     */
    private void simpleUpLoad() {
        uploadManager.put(fileUrl, key, qiniuToken, completionHandler, null);
    }

    /**
     * Upload that logs progress but cannot be cancelled.
     */
    private void upLoadProgress() {
        uploadManager.put(fileUrl, key, qiniuToken, completionHandler, new UploadOptions(null, null, false, progressHandler, null));
    }

    /**
     * The variant used by the upload chain: it logs progress, and the SDK polls isCancelled during
     * the transfer so that cancell() can stop it.
     */
    private void upLoad() {
        uploadManager.put(fileUrl, key, qiniuToken, completionHandler, new UploadOptions(null, null, false,
                progressHandler, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return isCancelled;
            }
        }));
    }

    /**
     * Sets the volatile flag that upLoad's cancellation signal returns.
     */
    private void cancell() {
        isCancelled = true;
    }


    /***
     * 获取授权的结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every request code does the same thing: on a grant the chain in getCameraPermission
        // moves on to the next permission, and on a refusal it stops with a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked; requests 1002, 1014 and 1011 each ask for one
        // permission.
        switch (requestCode) {
            case 1002:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCameraPermission();
                } else {
                    showToast("授权失败");
                }
                break;
            case 1003:
                // Only grantResults[0] is checked, which is CAMERA for request 1003. A refused
                // storage permission is caught again by the next getCameraPermission check.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCameraPermission();
                } else {
                    showToast("授权失败,允许授权后才能使用");
                }
                break;
            case 1014:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCameraPermission();
                } else {
                    showToast("授权失败");
                }
                break;

            case 1011:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCameraPermission();
                } else {
                    showToast("授权失败");
                }
                break;

        }

    }

    // 保存文章
    private void saveContent(String id, String informationId, String newsContent, String typeid,
                             String type, String mAlRetureVideoUrl, String name, String mVideoCover) {

        // Saves an article with one attached resource, the uploaded video, through the
        // m/news/saveContent.html endpoint. The result goes to saveContentCallBack.
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        if (mUserInfo == null) {
            mUserInfo = BaseTools.getInstance().getUserInfo(mContext);
        }
        requestObject.method = "m/news/saveContent.html";
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.appId)) {
            requestObject.map.put("appId", mUserInfo.appId);
        }

        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.token)) {
            requestObject.map.put("token", mUserInfo.token);
        }

        requestObject.map.put("id", id);
        requestObject.map.put("informationId", informationId);
        requestObject.map.put("newsContent", newsContent);
        requestObject.map.put("contextType", typeid);

        // The resource is sent as indexed form fields under appResList[0]; the name is used for
        // both description and name.
        requestObject.map.put("appResList[0].type", type);
        requestObject.map.put("appResList[0].fileUrl", mAlRetureVideoUrl);
        requestObject.map.put("appResList[0].description", name);
        requestObject.map.put("appResList[0].name", name);
        requestObject.map.put("appResList[0].shareVideoCover", mVideoCover);

        SaveContentDataClass saveContentDataClass = new SaveContentDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, saveContentCallBack, saveContentDataClass);
    }


    /**
     * 将上传的图片批量转为String类型
     *
     * @param alBitmap 要上传的图片
     */
    private void dealPicture(ArrayList<Bitmap> alBitmap) {
        // Joins the string forms from ImageFactory.bitmapToString with commas and skips null
        // bitmaps. Two bitmaps give "a,b"; an empty or null list gives "".
        String uploadPictureStr = "";
        if (alBitmap != null && alBitmap.size() > 0) {
            for (int i = 0; i < alBitmap.size(); i++) {
                // The first item has no leading comma. If the first bitmap is null and the second
                // is not, the result starts with a comma.
                if (i == 0) {
                    if (alBitmap.get(i) != null) {
                        uploadPictureStr = ImageFactory.bitmapToString(alBitmap.get(i));
                    }

                } else {
                    if (alBitmap.get(i) != null) {
                        uploadPictureStr = uploadPictureStr + "," + ImageFactory.bitmapToString(alBitmap.get(i));
                    }
                }
            }
        } else {
            uploadPictureStr = "";
        }

        // Any exception while building the request closes the progress dialog, so the screen does
        // not stay blocked.
        try {
            uploadImgBatch(uploadPictureStr);
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }

    }


    /**
     * Posts the comma-joined pictures to my/uploadImgBatch.html with the app id from Configs. The
     * reply goes to UploadImgBatchCallBack.
     */
    private void uploadImgBatch(String pics) {

        if (mUserInfo == null) {
            mUserInfo = BaseTools.getInstance().getUserInfo(mContext);
        }
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "my/uploadImgBatch.html";
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.appId)) {

        }
        // appId always comes from Configs; the user's appId is not sent on this request.
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("pics", pics);

        UploadImgBatchDataClass uploadImgBatchDataClass = new UploadImgBatchDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, UploadImgBatchCallBack, uploadImgBatchDataClass);
    }

    /**
     * Middle step of the upload chain. It turns the thumbnail upload result into picUrl and starts
     * the video upload.
     */
    private GetDataFromServerCallBackInterface UploadImgBatchCallBack = new GetDataFromServerCallBackInterface() {
        @Override
        public void error(String errorMsg) {
            // A failed thumbnail upload closes the dialog with a message, and the video is not
            // uploaded.
            dismissProgressDialog();
            showToast("视频时长过短");
        }

        @Override
        public void finish() {
        }

        @Override
        public void success(String successMsg, DataClass successDataObject) {
            UploadImgBatchDataClass uploadImgBatchDataClass = (UploadImgBatchDataClass) successDataObject;
            // maxUrls becomes picUrl, the cover sent back as "videoPic". When it is empty the
            // chain stops here with a message.
            if (uploadImgBatchDataClass != null && !TextUtils.isEmpty(uploadImgBatchDataClass.data.maxUrls)) {
                picUrl = uploadImgBatchDataClass.data.maxUrls;

                upLoad();
            } else {
                dismissProgressDialog();
                showToast("保存图片失败");
            }
        }
    };


    /**
     * 视频的对象类(包括所有列表的相关控件)
     */
    public static class ViewHolderVide {
        /**
         * Cell view references used by handleCallBack. The class is handed to CommonAdapter
         * together with the item_videoview layout.
         */
        ImageView ivselectorpicture;
        ImageView ivVideoLogo;//视频播放的图片
        ImageView ivVideoMasking;//遮罩
        TextView tvVideoTime;// 视频时长
        ImageView ivselctortag;// 选择按钮
    }


    /**
     * One grid entry. The shown code sets only DISPLAY_NAME, DATA, DURATION, videoThumbnail and
     * the two flags. isSelect marks the chosen video, and isLastPic marks the add-video tile.
     */
    private class VideoParmas {
        String ARTIST;
        String DISPLAY_NAME;
        long DURATION; //时长
        long SIZE;
        String DATA; // 路径
        String ALBUM;
        int id;
        String title;
        String path;
        boolean isSelect;
        Bitmap videoThumbnail;
        boolean isLastPic;//是否为添加视频按钮项
    }


    /**
     * 获取选择后视频的地址
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        // Only RESULT_OK is handled; a cancelled recording leaves the grid as it was.
        switch (resultCode) {
            // Request code 1014 is the VideoActivity recording started
            // from getCameraPermission.
            case RESULT_OK:
                switch (requestCode) {
                    case 1014:
                        // VideoActivity returns the recorded file's path under "filePath".
                        String filePath = intent.getStringExtra("filePath");
                        // The selection is cleared only when a path came back, so the recorded
                        // file becomes the one selected video.
                        if (!TextUtils.isEmpty(filePath) && mListPictureSelector != null) {
                            mListPictureSelector.clear();
                        }
                        // Rescans all videos with this path, so the matching row is built
                        // preselected and fileUrl points to it; this depends on the scan already
                        // listing the new file.
                        getVideoFromFile(filePath);
                        break;


                }
        }

    }

}

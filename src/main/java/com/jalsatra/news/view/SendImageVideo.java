/*
 * Lets the user attach either a set of images or one video to a post, shown as a row of square
 * thumbnail tiles or a single video preview. init inflates the layout and wires the photo and
 * video entry buttons. The photo entry opens a bottom dialog whose leaf views all send their
 * clicks to onClick, which launches the camera or a multi-image selector, and the video entry
 * starts a local-video activity. Results arrive only when the host Activity forwards its
 * onActivityResult and onRequestPermissionsResult to the public methods here, so the context must
 * be an Activity. allImageCount and imagePathList track the tiles and decide when the add tile and
 * entry buttons show.
 */
package com.jalsatra.news.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.ReadLocalVideoActivity;
import com.jalsatra.news.activity.VideoPlayerActivity;
import com.jalsatra.news.conversation.activity.MultiImageSelector;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.PoliticsHomeVo;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.Options;
import com.jalsatra.news.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so one onClick serves the video preview, the video delete icon and
 * every leaf view of the photo dialog.
 */
public class SendImageVideo extends LinearLayout implements View.OnClickListener {
    private View mView;
    // 6.0权限策略
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    // 拍照请求码
    private static final int MCAMER_REQUEST_CODE = 101;
    /**
     * Used only by the video entry when camera permission is missing; onRequestPermissionsResult
     * has no case for it, so that grant shows no toast.
     */
    private static final int CAMER_REQUEST_CODE = 102;
    /**
     * Last list read from the album result's "select_result" extra.
     */
    private ArrayList<String> mSelectPath;

    private View ivAdd;
    /**
     * The single "add more" tile kept at the end of llScrollview while there are fewer than
     * maxImageCount images; it is always removed before being re-added because a View can have
     * only one parent.
     */
    private View chooseMore;
    private int screenWidth;
    private int screenHeight;
    private Dialog dialog;
    /**
     * Count of image tiles, kept apart from imagePathList: results add to it, each tile's close
     * icon subtracts one, and its value picks whether the add tile or the entry buttons show.
     */
    private int allImageCount;
    /**
     * Paths in tile order; each tile's tag is its path, so remove(view.getTag()) uses
     * List.remove(Object) and drops the first equal path.
     */
    private List<String> imagePathList = new ArrayList<String>();
    private HorizontalScrollView mPoliticsIssueScroll;
    public LinearLayout llScrollview;
    private LinearLayout ll_photo_add;
    private LinearLayout ll_video_add;
    private LinearLayout ll_send_image_video;
    private ImageView iv_deletepicture;

    private FrameLayout flShowVideo;
    private ImageView ivShowVideo;
    /**
     * Public so the host can read the chosen video; an empty string means no video, and adding
     * album images resets both fields to empty.
     */
    public String videoPic;
    public String videoUrl;

    /**
     * Upper bound compared against allImageCount when deciding whether the add tile is shown.
     */
    private int maxImageCount = 9; // 可自定义发送图片数量
    private Context context;
    /**
     * Request codes 291 and 292 must come back through onActivityResult here for the album and
     * camera results to be turned into tiles.
     */
    private final int REQUESTCODE_BT_ALBUM = 291;
    private final int REQUESTCODE_BT_TAKE_PHOTPO = 292;

    public List<String> getImagePathList() {
        return imagePathList;
    }

    /**
     * The only constructor takes an AttributeSet, so the widget is built through XML inflation.
     */
    public SendImageVideo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with a null root, so the layout's own root size is dropped; the screen-width
        // params set below replace it.
        mView = LayoutInflater.from(context).inflate(R.layout.send_image_video, null);
        // 图片
        mPoliticsIssueScroll = (HorizontalScrollView) mView.findViewById(R.id.politics_issue_scroll);
        llScrollview = (LinearLayout) mView.findViewById(R.id.scrollview_linnear);
        // 视频
        ivShowVideo = (ImageView) mView.findViewById(R.id.ivShowVideo);
        flShowVideo = (FrameLayout) mView.findViewById(R.id.flShowVideo);
        iv_deletepicture = (ImageView) mView.findViewById(R.id.iv_deletepicture);
        iv_deletepicture.setOnClickListener(this);
        ivShowVideo.setOnClickListener(this);

        // Tiles are squares of 30% of the screen width, e.g. 1080 px gives 324 px per side.
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);

        // Both views are inflated once here and reused for the widget's lifetime.
        chooseMore = LayoutInflater.from(context).inflate(R.layout.choose_image_more, null);
        ivAdd = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);

        ll_photo_add = (LinearLayout) mView.findViewById(R.id.ll_photo_add);
        ll_video_add = (LinearLayout) mView.findViewById(R.id.ll_video_add);

        ll_send_image_video = (LinearLayout) mView.findViewById(R.id.ll_send_image_video);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(params);

        chooseMore.setLayoutParams(new RelativeLayout.LayoutParams((int) ((screenWidth * 0.3)), (int) (screenWidth * 0.3)));
        // 点击添加更多图片

        chooseMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No permission check here; each dialog button checks its own permissions in
                // onClick.
                showMyDialog(R.layout.politics_dilog_take_photo);
            }
        });
        // 点击选择图片
        ll_photo_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests storage permission; the dialog does not open after the grant, so
                // the user must tap again.
                if ((ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    showMyDialog(R.layout.politics_dilog_take_photo);
                }
            }


        });
        // 点击选择视频
        ll_video_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Missing camera permission asks for camera and storage together; otherwise
                    // storage alone is checked. The catch also covers a ClassCastException when
                    // the context is not an Activity.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMER_REQUEST_CODE);
                    } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        goToReadLocalVideoActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        addView(mView);
    }

    /**
     * isShown is true only when llScrollview and all its ancestors are visible and attached, so
     * the whole add bar hides only when tiles are actually on screen.
     */
    public void updateAddButtons()
    {
        // The first child being non-null means the row holds at least one view, a tile or the add
        // tile.
        if (llScrollview != null && llScrollview.isShown() && llScrollview.getChildAt(0) != null)
        {
            ll_send_image_video.setVisibility(View.GONE);
        } else
            {
            ll_send_image_video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These button ids live in the dialog layout and reach this method through
            // dilogControlClick.
            case R.id.btn_take_photo:
                try {
                    // Camera permission is checked before storage, since the capture writes a file
                    // to external storage.
                    if ((ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, MCAMER_REQUEST_CODE);
                    } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        takePhoto();
                        // The dialog closes only on the launch path; while a permission is being
                        // requested it stays open so the user can tap again after granting.
                        dismissMyDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_pick_photo:
                try {
                    if ((ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        pickImage();
                        dismissMyDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_cancel:
                dismissMyDialog();
                break;
            // 播放视频
            case R.id.ivShowVideo:
                // The URL goes to the player under the "fileurl" extra; an empty URL shows a toast
                // instead.
                if (!TextUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("fileurl", videoUrl);
                    context.startActivity(intent);
                } else {
                    BaseTools.getInstance().showToast(context, "视频地址为空");
                }
                break;
            // 删除视频
            case R.id.iv_deletepicture:
                // 隐藏视图
                flShowVideo.setVisibility(View.GONE);
                // Restores the entry buttons before the fields are cleared, so the host then sees
                // empty strings.
                showPhotoVideo();
                // 清空对应的路径地址
                videoUrl = "";
                videoPic = "";
                break;
            default:
                break;
        }
    }

    /**
     * 显示视频、照片选择Dialog
     */
    private void showMyDialog(int layoutId) {
        // Background follows the night setting stored in row 1: isNightStyle 0 gives a transparent
        // overlay, any other value a translucent black one.
        View viewDialog = LayoutInflater.from(context).inflate(layoutId, null);
        LinearLayout lldaynighmode = (LinearLayout) viewDialog.findViewById(R.id.lldaynighmode);
        try {
            SettingDao settingDao = new SettingDao(context);
            SettingClass settingClass = settingDao.queryForId(1);
            if (settingClass.isNightStyle == 0) {
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            // A failed query, or a null row, is caught here and the layout's own background stays.
            e.printStackTrace();
        }
        // A new Dialog is built on each call and replaces the field, which dismissMyDialog later
        // reads.
        dialog = new Dialog(context, R.style.take_photo_anim);
        dialog.setContentView(viewDialog);
        // Listeners are attached after setContentView, walking the same view tree the dialog
        // shows.
        dilogControlClick((ViewGroup) viewDialog);

        Window window = dialog.getWindow();
        // 显示在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 宽度铺满，高度自适应
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT and WRAP_CONTENT are copied into the window attributes so the sheet spans
        // the width at the bottom.
        wl.width = params.width;
        wl.height = params.height;
        window.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Depth-first walk that gives this listener to every non-ViewGroup view only; a clickable
     * container never reaches onClick, and leaves with other ids fall to its default case.
     */
    private void dilogControlClick(ViewGroup viewGroup) {
        if (viewGroup != null) {
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewGroup.getChildAt(i);

                if (view instanceof ViewGroup) {
                    dilogControlClick((ViewGroup) view);
                } else {
                    view.setOnClickListener(this);
                }
            }
        }
    }


    /**
     * 跳转到读取本地视频
     */
    private void goToReadLocalVideoActivity() {
        // Request code 1012 is handled in onActivityResult, which reads the "videoPic" and
        // "videoUrl" extras.
        Intent intentCreateNews = new Intent(context, ReadLocalVideoActivity.class);
        ((Activity) context).startActivityForResult(intentCreateNews, 1012);
    }

    /**
     * 将多张图片添加到ScrollView
     */
    public void setImageViewInScrollView(String imageStr) {
        if (!TextUtils.isEmpty(imageStr)) {
            // A string of only commas splits to an empty array, so nothing is added.
            if ((imageStr.split(",").length > 0)) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ((screenWidth * 0.3)), (int) (screenWidth * 0.3));

                final String[] imageArray = imageStr.split(",");
                llScrollview.removeView(ivAdd);
                for (int i = 0; i < imageArray.length; i++) {
                    final View view = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
                    final ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                    // Sets the count to the length of this string rather than adding to the
                    // earlier count.
                    allImageCount = imageArray.length;
                    imageClose.setVisibility(VISIBLE);
                    imageClose.bringToFront();
                    //删除视图点击事件
                    imageClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(view);
                            imagePathList.remove(view.getTag());
                            allImageCount--;

                            if (allImageCount == 0) {
                                llScrollview.removeView(chooseMore);
                                showPhotoVideo();
                            } else if (allImageCount <= maxImageCount) {
                                llScrollview.removeView(chooseMore);
                                llScrollview.addView(chooseMore);
                                hidePhotoVideo();
                            }
                        }
                    });

                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    imageView.setPadding(5, 5, 5, 5);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    final String filePath = imageArray[i];

                    ImageLoader.getInstance().displayImage(filePath, imageView);
                    view.setLayoutParams(layoutParams);
                    llScrollview.addView(view);

                    // The tag is set after addView but before any close click can fire, so the
                    // listener always finds it.
                    view.setTag(filePath);
                    imagePathList.add(filePath);
                }
                if (imageArray.length > 0) {
                    if (ll_send_image_video != null) {
                        ll_send_image_video.setVisibility(View.GONE);
                    }
                } else {
                    if (ll_send_image_video != null) {
                        ll_send_image_video.setVisibility(View.VISIBLE);
                    }
                }
                // Example: 2 paths leave allImageCount at 2, which is below 9, so the add tile
                // follows the two tiles.
                if (allImageCount < maxImageCount) {
                    llScrollview.addView(chooseMore);
                }
                if (imageArray.length == 9) {
                    llScrollview.removeView(chooseMore);
                }
            }
        }
    }

    /**
     * 展示视频
     */
    public void setVideoUpdate(String imageStr) {
        // A "url,pic" string sets both fields; a string without a comma is taken as the thumbnail
        // only and leaves videoUrl unchanged.
        if (!TextUtils.isEmpty(imageStr)) {
            // The preview is shown and the entry buttons hidden even when the comma form has an
            // empty second part; then the fields are not changed and llScrollview stays visible.
            flShowVideo.setVisibility(View.VISIBLE);
            hidePhotoVideo();
            if (imageStr.contains(",")) {
                String[] str = imageStr.split(",");
                if ((str != null) && (str.length > 1) && (!TextUtils.isEmpty(str[1]))) {
                    videoUrl = str[0];
                    videoPic = str[1];
                    ImageLoader.getInstance().displayImage(str[1], ivShowVideo, Options.getListOptions());
                    llScrollview.setVisibility(View.GONE);
                }
            } else {
                videoPic = imageStr;
                ImageLoader.getInstance().displayImage(imageStr, ivShowVideo, Options.getListOptions());
                llScrollview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 关闭能选择图片或视频的Dialog
     */
    private void dismissMyDialog() {
        // Clears the field only after dismissing a dialog that is showing.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        // Multi-select, no camera tile, limit of 9, and the current paths passed as already
        // chosen; the result returns under REQUESTCODE_BT_ALBUM.
        MultiImageSelector selector = MultiImageSelector.create(context);
        selector.showCamera(false);
        selector.count(9);
        selector.multi();
        // The cast holds because the field is created as an ArrayList.
        selector.origin((ArrayList<String>) imagePathList);
        selector.start((Activity) context, REQUESTCODE_BT_ALBUM);
    }

    private String mCamerPath = "";
    private File vFile;

    /**
     * 调用相机拍照
     */
    private void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 指定调用相机拍照后照片的储存路径
        mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
        vFile = new File(mCamerPath);
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }

        Uri imgUri;
        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, vFile.getAbsolutePath());
            imgUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            imgUri = Uri.fromFile(vFile);
        }

        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        ((Activity) context).startActivityForResult(openCameraIntent, REQUESTCODE_BT_TAKE_PHOTPO);
    }

    /**
     * The host must call this from its own onActivityResult; politicsHomeVo only changes what
     * happens when the last tile is closed, where a non-null value also hides the video button.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, final PoliticsHomeVo politicsHomeVo) {
        if (resultCode == Activity.RESULT_OK) {
            // One params object is shared by every tile added in this call.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ((screenWidth * 0.3)), (int) (screenWidth * 0.3));
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                // The count grows by the number selected, e.g. 0 + 4 gives 4 tiles, and 4 < 9 then
                // hides the entry buttons and appends the add tile.
                mSelectPath = data.getStringArrayListExtra("select_result");
                allImageCount = allImageCount + mSelectPath.size();
                llScrollview.setVisibility(View.VISIBLE);
                llScrollview.removeView(chooseMore);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    // Clearing the video fields keeps images and video exclusive once album images
                    // arrive.
                    videoPic = "";
                    videoUrl = "";
                    final View view = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
                    final ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                    imageClose.setVisibility(VISIBLE);
                    imageClose.bringToFront();
                    imageClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(view);
                            imagePathList.remove(view.getTag());
                            allImageCount--;

                            if (allImageCount == 0) {
                                llScrollview.removeView(chooseMore);
                                if (politicsHomeVo != null) {
                                    showPhotoVideo();
                                    hideVideo();
                                } else {
                                    showPhotoVideo();
                                }

                            } else if (allImageCount <= maxImageCount) {
                                llScrollview.removeView(chooseMore);
                                llScrollview.addView(chooseMore);
                                hidePhotoVideo();
                            }
                        }
                    });

                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    imageView.setPadding(5, 5, 5, 5);
                    final String filePath = mSelectPath.get(i);
                    ImageLoader.getInstance().displayImage("file://" + filePath, imageView);
                    view.setLayoutParams(layoutParams);
                    llScrollview.addView(view);
                    view.setTag(filePath);
                    imagePathList.add(filePath);
                }
                if (allImageCount == 0) {
                    showPhotoVideo();
                } else {
                    if (allImageCount < maxImageCount) {
                        hidePhotoVideo();
                        llScrollview.addView(chooseMore);
                    }
                }
                // Nine is the limit passed to the selector in pickImage and held in
                // maxImageCount. At nine the add tile is removed.
                if (imagePathList.size() == 9) {
                    hidePhotoVideo();
                    llScrollview.removeView(chooseMore);
                }
            } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {
                // Counts the photo before the tile is built, so the check against maxImageCount
                // below already includes it.
                allImageCount++;
                llScrollview.setVisibility(View.VISIBLE);
                llScrollview.removeView(chooseMore);
                try {
                    final View view = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
                    final ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                    imageClose.setVisibility(VISIBLE);
                    imageClose.bringToFront();
                    imageClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(view);
                            allImageCount--;
                            if (allImageCount == 0) {
                                llScrollview.removeView(chooseMore);
                                if (politicsHomeVo != null) {
                                    showPhotoVideo();
                                    hideVideo();
                                } else {
                                    showPhotoVideo();
                                }

                            } else if (allImageCount <= maxImageCount) {
                                llScrollview.removeView(chooseMore);
                                llScrollview.addView(chooseMore);
                                hidePhotoVideo();
                            }
                            // Here the path is removed after the visibility update; the order does
                            // not affect the counts because allImageCount is tracked separately.
                            imagePathList.remove(view.getTag());
                        }
                    });
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    view.setLayoutParams(layoutParams);
                    // mCamerPath still holds the path chosen in takePhoto, since the camera wrote
                    // into that file.
                    ImageLoader.getInstance().displayImage("file://" + mCamerPath, imageView);
                    llScrollview.addView(view);
                    if (allImageCount < maxImageCount) {
                        hidePhotoVideo();
                        llScrollview.addView(chooseMore);
                    }
                    view.setTag(mCamerPath);
                    imagePathList.add(mCamerPath);

                    if (imagePathList.size() == 9) {
                        llScrollview.removeView(chooseMore);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1012) {
                // An empty videoUrl hides the preview and restores the entry buttons; llScrollview
                // is hidden in both cases.
                ivShowVideo.setVisibility(VISIBLE);
                videoPic = data.getStringExtra("videoPic");
                videoUrl = data.getStringExtra("videoUrl");
                if (!TextUtils.isEmpty(videoUrl)) {
                    flShowVideo.setVisibility(View.VISIBLE);
                    hidePhotoVideo();
                } else {
                    flShowVideo.setVisibility(View.GONE);
                    showPhotoVideo();
                }
                ImageLoader.getInstance().displayImage(videoPic, ivShowVideo, Options.getListOptions());
                llScrollview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 有图片或视频时隐藏按钮
     */
    private void hidePhotoVideo() {
        ll_photo_add.setVisibility(View.GONE);
        ll_video_add.setVisibility(View.GONE);
    }

    /**
     * 有视频时隐藏视频按钮
     */
    public void hideVideo() {
        ll_video_add.setVisibility(View.GONE);

    }

    /**
     * 没有图片或者视频时显示
     */
    private void showPhotoVideo() {
        ll_send_image_video.setVisibility(View.VISIBLE);
        ll_photo_add.setVisibility(View.VISIBLE);
        ll_video_add.setVisibility(View.VISIBLE);
    }

    /**
     * 权限结果回调
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseTools.getInstance().showToast(context, "授权成功");
                }
                break;
            case MCAMER_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseTools.getInstance().showToast(context, "授权成功");
                }
                break;
            default:
                break;
        }
    }

}

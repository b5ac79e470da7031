/*
 * Shows a full-width gallery dialog that pages through a news item's images in a ViewPager, with a
 * caption panel, a top bar and a comment bar. The first constructor posts a request for the item's
 * images and descriptions. Its success callback inflates one PhotoView page per image. It then
 * either installs the adapter at once (imagesOnly) or posts a second request for related items,
 * whose grid is appended as a final page before the adapter is set. GalleryPageChangeListener and
 * onPhotoTap share widgetsHidden and pageIndex to decide which widgets show. Results from the
 * camera, the picker and permission requests are replayed when the window regains focus.
 */
package com.jalsatra.news.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.ReadLocalImageActivity;
import com.jalsatra.news.activity.ShareDialog;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.dataclass.ShareDialogBean;
import com.jalsatra.news.dataclass.ShareItemDataClass;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.RequestCallBack;
import com.jalsatra.news.interfacer.NewDetailZhuanTiInterface;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.FileUtil;
import com.jalsatra.news.util.GlideUtil.GlideImageLoader;
import com.jalsatra.news.view.CommentBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Acts as its own listener for grid clicks, top-bar buttons, photo taps and long presses. It is
 * also the NewDetailZhuanTiInterface handed to CommentBottomView, which calls back into
 * goToCommentGallery and takePhoto.
 */
public class GalleryDialog extends SwipeDialog implements AdapterView.OnItemClickListener, NewDetailZhuanTiInterface,View.OnClickListener ,
        PhotoViewAttacher.OnPhotoTapListener , View.OnLongClickListener {

    /**
     * TAKE_PICTURE and CHOOSEPICTURE are the request codes given to startActivityForResult;
     * onActivityResult hands results on to CommentBottomView.
     */
    private final static int TAKE_PICTURE = 0;
    private final static int CHOOSEPICTURE = 1008;
    /**
     * Request codes passed to ActivityCompat.requestPermissions for the storage and camera
     * permission prompts.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
    private static final int CAMER_REQUEST_CODE = 102;
    private ViewPager viewPager;
    /**
     * Pages handed to GalleryDialogAdapter: one per image first, then the related grid page if
     * there is one. createBrowseImageView rebuilds this list in place.
     */
    private List<View> viewItem = new ArrayList<>();
    private GalleryDialogAdapter adapter;
    private GalleryWallAdapter wallAdapter;
    private GridView gridView;
    private Map<String, String> mParams;
    private ImageTextsInfo imageTextsInfo = null;
    private RecommendImageInfo recommendImageInfo = null;
    /**
     * Flipped by onPhotoTap. True means a tap hid the top bar, caption panel and comment bar, and
     * image page changes keep them hidden.
     */
    private boolean widgetsHidden = false;
    private Activity activity = null;
    private Context mContext = null;
    /**
     * File path the camera writes to. takePhoto sets it, and it is passed to CommentBottomView
     * when the result arrives.
     */
    private String mCamerPath;
    private LinearLayout detailedLayout;
    private TextView detailedTitle;
    private TextView detailedDescriptions;
    private TextView detailedPagination;
    private RelativeLayout topLayout;
    private View backgroundView;
    private ImageView back;
    private ImageView share;
    private TextView close;
    private TextView title;
    private NewListItemDataClass.NewListInfo newListInfo = null;
    private CommentBottomView commentBottomView;
    /**
     * Current page, seeded from the start index and updated on every page selection. It restores
     * the pager position after rebuilds and feeds the caption counter.
     */
    private int pageIndex = 0;
    /**
     * Lets onWindowFocusChanged skip the first focus event, so rebuilds and result replay only
     * happen when focus comes back.
     */
    private boolean isFirstWindowFocus = true;
    /**
     * One PhotoView per image page, in page order. A non-empty list tells onWindowFocusChanged
     * that the first request has built pages.
     */
    private List<PhotoView> photoViewList = new ArrayList<>();

    /**
     * imagesOnly true shows the images alone, and false adds the related grid page. The
     * views are looked up before the request starts because its callback uses them.
     */
    public GalleryDialog(Activity activity, Context context, NewListItemDataClass.NewListInfo newListInfo, boolean imagesOnly, int startIndex) {
        super(context, R.style.myDialogTheme);
        setContentView(R.layout.dialog_gallery);
        this.activity = activity;
        this.mContext = context;
        this.pageIndex = startIndex;
        this.imagesOnly = imagesOnly;
        this.newListInfo = newListInfo;
        backgroundView = findViewById(R.id.background_layout);
        viewPager = (ViewPager) findViewById(R.id.dialog_viewpager);
        topLayout = (RelativeLayout) findViewById(R.id.gallery_top_layout);
        back = (ImageView) findViewById(R.id.gallery_top_back);
        share = (ImageView) findViewById(R.id.gallery_top_share);
        close = (TextView) findViewById(R.id.gallery_top_colse);
        title = (TextView) findViewById(R.id.gallery_top_title);
        detailedLayout = (LinearLayout) findViewById(R.id.gallery_detailed_layout);
        detailedTitle = (TextView) findViewById(R.id.gallery_detailed_title);
        detailedDescriptions = (TextView) findViewById(R.id.gallery_detailed_descriptions);
        detailedDescriptions.setMovementMethod(new ScrollingMovementMethod());
        detailedPagination = (TextView) findViewById(R.id.gallery_detailed_pagination);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        close.setOnClickListener(this);
        commentBottomView = (CommentBottomView) findViewById(R.id.comment_bottom_view);
        // Registers this dialog as the callback, so CommentBottomView can start the picker and
        // camera flows through it.
        commentBottomView.setData(newListInfo, this);
        commentBottomView.setActivity(activity);

        // widgetsHidden is still false here, so the top bar is always shown at construction.
        if (!widgetsHidden){
            setViewVisible(topLayout);
        }

        setBackgroundView(backgroundView);
        setSlitherHideWidget(topLayout, detailedLayout, commentBottomView);
        // The request goes last because its callback uses viewPager and the caption views assigned
        // above. The source id is passed as the sourceType parameter.
        getBrowseImageInfo(newListInfo.getId(), newListInfo.getInformationId(), newListInfo.getSourceId());
    }

    /**
     * Builds image pages only, in the images-alone mode. It sends no request, and it leaves
     * activity, newListInfo and the top, caption and comment views unset.
     */
    public GalleryDialog(Context context, List<String> images, List<String> descriptions, int startingIndex) {
        super(context, R.style.myDialogTheme);
        setContentView(R.layout.dialog_gallery);
        backgroundView = findViewById(R.id.background_layout);
        setBackgroundView(backgroundView);
        this.pageIndex = startingIndex;
        this.imagesOnly = true;
        // Pages are inflated before the adapter is made, so it starts with all of them. No
        // page-change listener is added here, so GalleryPageChangeListener never runs in this
        // mode.
        createBrowseImageView(images);
        viewPager = (ViewPager) findViewById(R.id.dialog_viewpager);
        adapter = new GalleryDialogAdapter(viewItem);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pageIndex);
    }


    /**
     * Pins the window to the bottom of the screen and stretches its width to the display width;
     * the height is left as the theme sets it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕的
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Posts appId, informationId and sourceType, putting fixed defaults in place of either of the
     * last two when it is empty. id is final so the chained request in the callback can use it.
     * Success builds the image pages and shows the caption for pageIndex; failure clears
     * imageTextsInfo and closes the dialog.
     */
    private void getBrowseImageInfo(final String id, String informationId, String sourceType) {
        mParams = new HashMap<>();
        mParams.put("appId", Configs.appId);
        mParams.put("informationId", TextUtils.isEmpty(informationId) ? "839356" : informationId);
        mParams.put("sourceType", TextUtils.isEmpty(sourceType) ? "1" : sourceType);
        HttpHelper.getInstance().post(activity, "http://api.newsapp.example/info/getImageTexts.html", mParams, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The parsed image list sets the number and order of image pages and of the
                // counter total.
                imageTextsInfo = ImageTextsInfo.analysis(result);
                createBrowseImageView(imageTextsInfo.getData().getImages());
                // With imagesOnly the adapter is installed here. Otherwise
                // getImagAndVideoCorrelation installs it once the related request finishes,
                // whether it succeeds or fails.
                if (!imagesOnly) {
                    getImagAndVideoCorrelation(id);
                } else {
                    adapter = new GalleryDialogAdapter(viewItem);
                    viewPager.setAdapter(adapter);
                    viewPager.addOnPageChangeListener(new GalleryPageChangeListener());
                    viewPager.setCurrentItem(pageIndex);
                }
                // Fills the caption panel for the starting page, since the page-change listener
                // only does this on later selections.
                showDetailedInfo(pageIndex);
            }

            @Override
            public void onFailure(String e) {
                imageTextsInfo = null;
                dismiss();
            }
        });
    }

    /**
     * Fetches items related to id, using a fixed default when id is empty. Success appends a grid
     * page through createImageCorrelationView. Failure still installs the adapter with the image
     * pages alone, so the gallery opens either way.
     */
    private void getImagAndVideoCorrelation(String id) {
        mParams = new HashMap<>();
        mParams.put("appId", Configs.appId);
        mParams.put("id", TextUtils.isEmpty(id) ? "865222" : id);
        HttpHelper.getInstance().post(null, "http://api.newsapp.example//getImagAndVideoCorrelation.html", mParams, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                recommendImageInfo = RecommendImageInfo.analysis(result);
                createImageCorrelationView(recommendImageInfo.getData().getDataList());
            }

            @Override
            public void onFailure(String e) {
                recommendImageInfo = null;
                adapter = new GalleryDialogAdapter(viewItem);
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(new GalleryPageChangeListener());
                viewPager.setCurrentItem(pageIndex);
            }
        });
    }

    /**
     * Clears and rebuilds viewItem and photoViewList together, so index i in each matches image i.
     * Each page gets a random id, this dialog as its tap and long-press listener, and an image
     * loaded by URL through GlideImageLoader. An empty list leaves zero pages.
     */
    private void createBrowseImageView(@NonNull List<String> images) {
        viewItem.clear();
        photoViewList.clear();
        for (String str : images) {
            View view = getLayoutInflater().inflate(R.layout.dialog_view_pager_item_2, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.dialog_view_pager_item_img);
            photoView.setId(createPhotoViewId());
            photoView.setOnPhotoTapListener(this);
            photoView.setOnLongClickListener(this);
            GlideImageLoader.getInstance().loadImage(str,photoView);
            photoViewList.add(photoView);
            viewItem.add(view);
        }
    }

    /**
     * Appends the grid page only when dataList has entries, so the grid's pager position equals
     * the image count. Either way it sets a fresh adapter, adds a page-change listener and moves
     * the pager to pageIndex. A null list takes the same path as an empty one.
     */
    private void createImageCorrelationView(List<RecommendImageInfo.DetailInfo> dataList) {
        if (dataList != null && dataList.size() != 0) {
            View wallView = View.inflate(getContext(), R.layout.gallery_pic_wall, null);
            gridView = (GridView) wallView.findViewById(R.id.wall_view_grid);
            gridView.setOnItemClickListener(this);
            wallAdapter = new GalleryWallAdapter(getContext(), dataList);
            gridView.setAdapter(wallAdapter);
            viewItem.add(wallView);
            adapter = new GalleryDialogAdapter(viewItem);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new GalleryPageChangeListener());
        } else {
            adapter = new GalleryDialogAdapter(viewItem);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new GalleryPageChangeListener());
        }
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies each field of the tapped related item into a new NewListInfo as a String. It then
        // opens a nested gallery from page 0 in the same imagesOnly mode. Registering it with
        // GalleryDialogManager lets the close button dismiss the whole stack.
        RecommendImageInfo.DetailInfo detailInfo = (RecommendImageInfo.DetailInfo) parent.getItemAtPosition(position);
        NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();
        newListInfo.setId(String.valueOf(detailInfo.getId()));
        newListInfo.setInformationId(String.valueOf(detailInfo.getInformationId()));
        newListInfo.setSortNo(String.valueOf(detailInfo.getSortNo()));
        newListInfo.setListViewType(String.valueOf(detailInfo.getListViewType()));
        newListInfo.setTitle(String.valueOf(detailInfo.getTitle()));
        newListInfo.setDetailTitle(String.valueOf(detailInfo.getDetailTitle()));
        newListInfo.setContentUrl(String.valueOf(detailInfo.getContentUrl()));
        newListInfo.setInfoSource(String.valueOf(detailInfo.getInfoSource()));
        newListInfo.setOnlineDate(String.valueOf(detailInfo.getOnlineDate()));
        newListInfo.setOnlineTime(String.valueOf(detailInfo.getOnlineTime()));
        newListInfo.setReplyCount(String.valueOf(detailInfo.getReplyCount()));
        newListInfo.setViewCount(String.valueOf(detailInfo.getViewCount()));
        newListInfo.setType(String.valueOf(detailInfo.getType()));
        newListInfo.setContextType(String.valueOf(detailInfo.getContextType()));
        newListInfo.setInfoLabel(String.valueOf(detailInfo.getInfoLabel()));
        newListInfo.setImages(String.valueOf(detailInfo.getImages()));
        newListInfo.setCommentType(String.valueOf(detailInfo.getCommentType()));
        newListInfo.setUrl(String.valueOf(detailInfo.getUrl()));
        newListInfo.setShareUrl(String.valueOf(detailInfo.getShareUrl()));
        newListInfo.setShareTitle(String.valueOf(detailInfo.getShareTitle()));
        newListInfo.setShareImgUrl(String.valueOf(detailInfo.getShareImgUrl()));
        newListInfo.setDetailViewType(String.valueOf(detailInfo.getDetailViewType()));
        newListInfo.setSourceType(String.valueOf(detailInfo.getSourceType()));
        newListInfo.setMultipleImgCount(String.valueOf(detailInfo.getMultipleImgCount()));
        newListInfo.setSynopsis(String.valueOf(detailInfo.getSynopsis()));
        newListInfo.setLiveBeginTime(String.valueOf(detailInfo.getLiveBeginTime()));
        newListInfo.setLiveStatus(String.valueOf(detailInfo.getLiveStatus()));
        GalleryDialog galleryDialog = new GalleryDialog(activity, getContext(), newListInfo, imagesOnly, 0);
        galleryDialog.show();
        GalleryDialogManager.getInstance().addDialog(galleryDialog);
    }


    //进入评论图片
    @Override
    public void goToCommentGallery() {
        // Without storage permission it only requests it and returns, so the picker opens on a
        // later call. With permission it starts ReadLocalImageActivity for one picture under
        // CHOOSEPICTURE. Any exception is printed and swallowed.
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                int picNum = 1;
                Intent intentChooseLocalImage = new Intent(activity, ReadLocalImageActivity.class);
                intentChooseLocalImage.putExtra("picNum", picNum);
                activity.startActivityForResult(intentChooseLocalImage, CHOOSEPICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //拍照
    @Override
    public void takePhoto() {
        // Checks only the camera permission but requests camera and storage together. Once
        // granted, it creates a new file path and keeps it in mCamerPath for the later result. It
        // then asks the camera app to write to that file through EXTRA_OUTPUT, under TAKE_PICTURE.
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMER_REQUEST_CODE);
            } else {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mCamerPath = FileUtil.createFilePath();
                Uri cameraUri = Uri.fromFile(FileUtil.createNewFile(mCamerPath));
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                activity.startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Back dismisses only this dialog. Close dismisses every gallery registered with
        // GalleryDialogManager. Share opens the sheet with the extra action entries.
        switch (v.getId()) {
            case R.id.gallery_top_back:
                this.dismiss();
                break;
            case R.id.gallery_top_colse:
                GalleryDialogManager.getInstance().dismissDialog();
                break;
            case R.id.gallery_top_share:
                showShareDialog(false);
                break;
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Each tap on an image flips widgetsHidden and shows or hides the top bar, comment bar and
        // caption panel together. The new state is then reported through setShowStatus.
        if (widgetsHidden) {
            widgetsHidden = false;
            setViewVisible(topLayout, commentBottomView, detailedLayout);
        } else {
            widgetsHidden = true;
            setViewInVisible(topLayout, commentBottomView, detailedLayout);
        }

        setShowStatus(widgetsHidden);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false so the long press is not consumed.
        return false;
    }

    /**
     * The counter uses pageIndex, for example index 2 of 5 images shows "3/5". detailTitle
     * wins over title, and if both are empty the title is hidden. A position past the descriptions
     * list or an empty description hides the description view.
     */
    private void showDetailedInfo(int position) {
        // Does nothing until the first request has succeeded and set imageTextsInfo.
        if (imageTextsInfo != null) {
            setViewVisible(detailedLayout);
            List<String> images = imageTextsInfo.getData().getImages();
            List<String> descriptions = imageTextsInfo.getData().getDescriptions();
            detailedPagination.setText((pageIndex + 1) + "/" + images.size());
            if (TextUtils.isEmpty(newListInfo.getTitle())) {
                if (TextUtils.isEmpty(newListInfo.getDetailTitle())) {
                    setViewGone(detailedTitle);
                } else {
                    setViewVisible(detailedTitle);
                    detailedTitle.setText(newListInfo.getDetailTitle());
                }
                // The bounds check lets descriptions be shorter than images. With 5 images and 3
                // descriptions, pages at positions 3 and 4 hide the text instead of failing.
                if (position < descriptions.size() && !TextUtils.isEmpty(descriptions.get(position))) {
                    setViewVisible(detailedDescriptions);
                    // Line breaks are converted by lineFeeds_Html before the text is wrapped in a
                    // font tag and rendered through Html.fromHtml.
                    String s = BaseTools.getInstance().lineFeeds_Html(descriptions.get(position));
                    detailedDescriptions.setText(Html.fromHtml("<font size='15'>" + s + "</font>"));
                } else {
                    setViewInVisible(detailedDescriptions);
                }
            } else {
                setViewVisible(detailedTitle);
                if (TextUtils.isEmpty(newListInfo.getDetailTitle())) {
                    detailedTitle.setText(newListInfo.getTitle());
                } else {
                    detailedTitle.setText(newListInfo.getDetailTitle());
                }
                if (position < descriptions.size() && !TextUtils.isEmpty(descriptions.get(position))) {
                    setViewVisible(detailedDescriptions);
                    String s = BaseTools.getInstance().lineFeeds_Html(descriptions.get(position));
                    detailedDescriptions.setText(Html.fromHtml("<font size='15'>" + s + "</font>"));
                } else {
                    setViewInVisible(detailedDescriptions);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only focus events after the first one do work here, e.g. when focus returns after a
        // launched activity closes.
        if (isFirstWindowFocus) {
            isFirstWindowFocus = false;
        } else {
            // In full mode, each regain of focus refreshes the comment bar data and rebuilds the
            // pages from the stored responses. Images come first, then the grid is appended, then
            // the adapter is refreshed and pageIndex restored. This only happens once image pages
            // exist.
            if (!imagesOnly) {
                commentBottomView.setData(newListInfo, this);
                if (photoViewList.size() != 0) {
                    createBrowseImageView(imageTextsInfo.getData().getImages());
                    createImageCorrelationView(recommendImageInfo != null ? recommendImageInfo.getData().getDataList() : null);
                    adapter.refreshAdapter(viewItem);
                    viewPager.setCurrentItem(pageIndex);
                }
            }
            // Forwards any activity result stored in MemorizerControl, then clears it so the next
            // focus change does not handle it again; permission results follow the same pattern.
            DialogActivityResultInfo resultInfo = MemorizerControl.getInstance().getDialogActivityResultInfo();
            if (resultInfo != null) {
                onActivityResult(resultInfo.getRequestCode(), resultInfo.getResultCode(), resultInfo.getData());
                MemorizerControl.getInstance().clearDialogActivityResultInfo();
            }
            PermissionsResultInfo pResultInfo = MemorizerControl.getInstance().getPermissionsResultInfo();
            if (pResultInfo != null) {
                onRequestPermissionsResult(pResultInfo.getRequestCode(), pResultInfo.getPermissions(), pResultInfo.getGrantResults());
                MemorizerControl.getInstance().clearPermissionsResultInfo();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * Passes picker and camera results to CommentBottomView together with mCamerPath, which only
     * takePhoto sets.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        commentBottomView.onActivityResult(requestCode, resultCode, data, mCamerPath);
    }

    /**
     * Reacts only to the night-mode or day-mode entry, by reapplying the overlay colour from the
     * settings; other entries are ignored here.
     */
    private ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
        @Override
        public void onClick(ShareItemDataClass item, Boolean callBackAction, int backPosition) {
            if (item.getShareName().equals("夜间模式") || item.getShareName().equals("日间模式")) {
                showNightStyle();
            }
        }
    };

    /**
     * With isOnlyShare false it adds five extra action labels to the sheet; true passes null, so
     * only sharing is offered. The share image is shareImgUrl, else the first comma-separated
     * entry of images, else Configs.shareImageUrl. For example, images "a.jpg,b.jpg" gives a.jpg.
     * The collected state is always sent as false.
     */
    private void showShareDialog(Boolean isOnlyShare) {
        String[] shareItem = null;
        // 不为空是直接分享否则显示其他操作
        if (!isOnlyShare) {
            shareItem = new String[]{"无图模式", "收藏", "夜间模式", "字体设置", "举报"};
        }
        ShareDialogBean shareDialogBean = new ShareDialogBean();
        String shareImageUrl;
        if (!TextUtils.isEmpty(newListInfo.shareImgUrl)) {
            shareImageUrl = newListInfo.shareImgUrl;
        } else if (!TextUtils.isEmpty(newListInfo.images)) {
            String[] itemImages = newListInfo.images.split(",");
            shareImageUrl = itemImages[0];
        } else {
            shareImageUrl = Configs.shareImageUrl;
        }
        shareDialogBean.shareUrl = newListInfo.shareUrl;
        shareDialogBean.shareImageUrl = shareImageUrl;
        shareDialogBean.newsId = newListInfo.id;
        shareDialogBean.title = newListInfo.title;
        shareDialogBean.shareTitle = newListInfo.shareTitle;
        shareDialogBean.shareContext = newListInfo.synopsis;
        shareDialogBean.shareContext = newListInfo.synopsis;
        // 设置收藏状态
        shareDialogBean.isCollected = false;
        shareDialogBean.informationId = newListInfo.informationId;
        shareDialogBean.sourceType = newListInfo.sourceType;
        BaseTools.getInstance().openShareDialog(activity,null,shareItem, shareDialogBean, shareListener,0,null,null);
    }

    /**
     * Reads the settings row with id 1. A night-style value of 1 makes the lldaynighmode overlay
     * transparent, and any other value sets a translucent black. A failed query is printed and
     * ignored.
     */
    private void showNightStyle() {
        try {
            SettingClass setting = new SettingDao(activity).queryForId(1);
            if (setting.getIsNightStyle() == 1) {
                ((LinearLayout) (findViewById(R.id.lldaynighmode))).setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                ((LinearLayout) (findViewById(R.id.lldaynighmode))).setBackgroundColor(Color.parseColor("#99000000"));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Positions at or past the image count are the related grid page. That page shows the top bar
     * with its title and hides comments and captions. Image pages follow widgetsHidden.
     */
    private class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position) {
            pageIndex = position;
            // imageTextsInfo is already set, because every listener is added only after the first
            // request succeeds.
            List<String> images = imageTextsInfo.getData().getImages();
            if (images == null || position >= images.size()) {
                // The grid page forces the top bar and its title visible and hides the comment bar
                // and captions, whatever widgetsHidden is.
                setIsCorrelation(true);
                setViewVisible(topLayout, title);
                setViewInVisible(commentBottomView, detailedLayout);
            } else {
                setIsCorrelation(false);
                if (!widgetsHidden) {
                    setViewVisible(topLayout, commentBottomView);
                }
                // Hides the top bar again when coming back from the grid page with widgetsHidden
                // set, because the grid page forced it visible.
                if (widgetsHidden && topLayout.getVisibility() == View.VISIBLE) {
                    setViewInVisible(topLayout);
                }
                // The title view only belongs to the grid page, so image pages remove it.
                setViewGone(title);
                if (!widgetsHidden){
                    showDetailedInfo(pageIndex);
                } else {
                    setViewInVisible(detailedLayout);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Builds eight random decimal digits and parses them, giving a value from 0 to 99999999, which
     * fits in an int. Leading zeros just give a smaller number: "00012345" becomes 12345.
     */
    private int createPhotoViewId() {
        StringBuilder str = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 8; i++) {
            str.append(random.nextInt(10));
        }
        return Integer.parseInt(str.toString());
    }
}

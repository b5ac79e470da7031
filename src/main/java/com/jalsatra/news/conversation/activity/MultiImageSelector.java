/*
 * Builder for the picture picker: chained calls set the options, and start packs them into extras
 * for MultiImageSelectorActivity and opens it for a result. Defaults are the camera cell shown, up
 * to 9 pictures and single mode, the same values the activity uses for missing extras.
 */
package com.jalsatra.news.conversation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 从相册选图：设好参数后 start 打开选图页，选好的本地路径以 ArrayList<String> "select_result" 返回
 */
public class MultiImageSelector {

    /**
     * Re-exported so callers can read the result key without referring to the activity.
     */
    public static final String EXTRA_RESULT = MultiImageSelectorActivity.EXTRA_RESULT;

    private boolean mShowCamera = true;
    private int mMaxCount = 9;
    private int mMode = MultiImageSelectorActivity.MODE_SINGLE;
    private ArrayList<String> mOriginData;

    private MultiImageSelector() {
    }

    /**
     * The context is not used; each call returns a fresh builder with defaults.
     */
    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** 网格首格是否为拍照 */
    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /** 最多可选几张（含已选的） */
    public MultiImageSelector count(int count) {
        // Example: count(9) with an origin of 4 pictures leaves room for 5 more.
        mMaxCount = count;
        return this;
    }

    /** 多选：点完成才返回；默认单选，点一张即返回 */
    public MultiImageSelector multi() {
        mMode = MultiImageSelectorActivity.MODE_MULTI;
        return this;
    }

    /** 已经选了的图片：显示为已选并计入张数，不再返回 */
    public MultiImageSelector origin(ArrayList<String> images) {
        mOriginData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mMaxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mMode);
        // With no origin list the extra is left out and the activity starts with nothing
        // preselected.
        if (mOriginData != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mOriginData);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

package com.jalsatra.news.interfacer.GlideInterface;

import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

/**
 * view is typed as a plain View, so check its actual class before casting. e carries a load error,
 * if any.
 */
public interface OnGlideImageViewListener {

    /**
     * 回调方法
     * @param percent   进度百分比
     * @param isDown    是否下载完成
     * @param e         错误
     * @param view      显示的View，可能是 GlideImageView ，也可能是 SubsamplingScaleImageView.....
     *                  需要开发者实现
     */
    void onProgress(int percent, boolean isDown, GlideException e, View view);
}

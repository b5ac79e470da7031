package com.jalsatra.news.util;

import com.jalsatra.news.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader 的显示参数
 */
public class Options {
    public static DisplayImageOptions getListOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.news_defalut_4x3)
                .showImageForEmptyUri(R.drawable.news_defalut_4x3)
                .showImageOnFail(R.drawable.news_defalut_4x3)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}

/*
 * HorizontalScrollView with only the two standard constructors; all scrolling behavior is
 * inherited unchanged.
 */
package com.jalsatra.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可横向滑出操作按钮的列表行
 */
public class SlideView extends HorizontalScrollView {
    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Title-less dialog that shows a view passed in by the caller on a transparent window, so only the
 * view's own background is seen; a touch outside closes it.
 */
package com.jalsatra.news.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 显示给定 View 的居中对话框（举报、流量提醒等），View 自带背景
 */
public class DialogView extends Dialog {

    public DialogView(Context context, View view) {
        super(context);
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 同一个 View 可能被重建的对话框再次使用，先从原来的父容器上取下
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
    }
}

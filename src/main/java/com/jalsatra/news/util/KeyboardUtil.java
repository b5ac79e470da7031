package com.jalsatra.news.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 收起软键盘
 */
public class KeyboardUtil {
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 收起页面当前焦点控件的软键盘 */
    public static void hideKeyboard(View view, Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(focus != null ? focus : view);
    }
}

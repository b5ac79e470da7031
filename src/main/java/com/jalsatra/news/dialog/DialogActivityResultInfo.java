/*
 * Holds one `onActivityResult` delivery from the host page, such as a camera or gallery result, so
 * a dialog can read it later.
 */
package com.jalsatra.news.dialog;

import android.content.Intent;

/**
 * 宿主页面 onActivityResult 收到的一次结果（相机、相册），留给对话框取用
 */
public class DialogActivityResultInfo {
    private int requestCode;
    private int resultCode;
    private Intent data;

    /**
     * The `Intent` is kept by reference and may be null, as Android passes it when a result has no
     * data.
     */
    public DialogActivityResultInfo(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}

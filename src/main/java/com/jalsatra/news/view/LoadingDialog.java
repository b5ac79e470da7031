/*
 * DialogFragment whose dialog is built in onCreateDialog from the myy_progress_dialog style and
 * layout, with a fixed loading text and a frame animation started at once.
 */
package com.jalsatra.news.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatra.news.R;

/**
 * 网络请求时的加载框（android.app.DialogFragment），样式与页面的进度框相同
 */
public class LoadingDialog extends DialogFragment {

    public LoadingDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.myy_progress_dialog);
        dialog.setContentView(R.layout.myy_progress_dialog);
        // A touch outside leaves it open; Back can still cancel it, because cancelable is left at
        // its default.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText("加载中...");
        ImageView ivProgress = (ImageView) dialog.findViewById(R.id.ivMyyProgress);
        ivProgress.setImageResource(R.drawable.load_progress_animation);
        ((AnimationDrawable) ivProgress.getDrawable()).start();
        return dialog;
    }
}

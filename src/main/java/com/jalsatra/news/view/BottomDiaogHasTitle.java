/*
 * Builds a bottom dialog with a title button, three action buttons and a cancel button, and shows
 * it from the constructor. setDialogView inflates the layout, wires cancel to dismiss, and tints
 * the lldaynighmode container from the night-mode setting in row 1. It then stretches the window
 * to full width and calls show(). The button fields are public and also returned by getters.
 * Callers attach handlers after construction through the btn_*_Listener methods, each of which
 * replaces the button's current listener.
 */
package com.jalsatra.news.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalsatra.news.R;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.SettingClass;

public class BottomDiaogHasTitle extends Dialog {

    /**
     * Public, so callers can change these buttons directly as well as through the getters.
     */
    public Button button1, button2,button3, buttonCancel, buttonTitle;
    private Activity context;

    public BottomDiaogHasTitle(Activity context) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.setDialogView();
    }

    @SuppressLint("NewApi")
    private void setDialogView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_scheme_webview, null);
        buttonTitle = (Button) view.findViewById(R.id.btn_title);
        button1 = (Button) view.findViewById(R.id.btn_1);
        button2 = (Button) view.findViewById(R.id.btn_2);
        button3 = (Button) view.findViewById(R.id.btn_3);
        buttonCancel = (Button) view.findViewById(R.id.btn_cancel);

        // The default cancel handler only dismisses. btn_cancel_Listener replaces it, so a custom
        // cancel listener must dismiss the dialog itself if it should close.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDiaogHasTitle.this.dismiss();
            }
        });

        try {
            // If the settings query throws or returns null, the exception is caught and the
            // layout's own background stays.
            SettingClass settingClass = new SettingDao(context).queryForId(1);
            // Setting 0 gives a transparent container; any other value gives translucent black. A
            // missing container view is skipped.
            if(settingClass.isNightStyle==0){
                LinearLayout mLinearLayout=(LinearLayout) view.findViewById(R.id.lldaynighmode);
                if (mLinearLayout!=null){
                    mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }else{
                LinearLayout mLinearLayout=(LinearLayout) view.findViewById(R.id.lldaynighmode);
                if (mLinearLayout!=null){
                    mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Full width and content height; content is set before the window attributes are read.
        super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = super.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        // The vertical offset equals the display height, read through the Activity's
        // WindowManager.
        wl.y = context.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.onWindowAttributesChanged(wl);
        super.setCanceledOnTouchOutside(true);
        // The dialog is visible by the time the constructor returns.
        super.show();
    }

    /**
     * The title is a Button, so it can also take clicks through btn_Title_Listener.
     */
    public View getButtonTitle() {
        return buttonTitle;
    }
    public View getButton1() {
        return button1;
    }

    public View getButton2() {
        return button2;
    }
    public View getButton3() {
        return button3;
    }
    public View getButtonCancel() {
        return buttonCancel;
    }

    public void btn_Title_Listener(android.view.View.OnClickListener listener) {
        buttonTitle.setOnClickListener(listener);
    }
    public void btn_1_Listener(android.view.View.OnClickListener listener) {
        button1.setOnClickListener(listener);
    }
    public void btn_2_Listener(android.view.View.OnClickListener listener) {
        button2.setOnClickListener(listener);
    }
    public void btn_3_Listener(android.view.View.OnClickListener listener) {
        button3.setOnClickListener(listener);
    }
    public void btn_cancel_Listener(android.view.View.OnClickListener listener) {
        buttonCancel.setOnClickListener(listener);
    }

}

/*
 * Builds a bottom dialog with up to three action buttons plus cancel, and shows it from the
 * constructor. setDialogView inflates the layout and tints the lldaynighmode container from the
 * night-mode setting in row 1. It then stretches the window to full width and calls show(). The
 * two-argument constructor can then hide the third button. No handler is set on cancel, so callers
 * wire every button through the btn_*_Listener methods after construction. Touching outside the
 * dialog cancels it.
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

public class BottomDiaogThreeButton extends Dialog {

    private Button button1, button2, button3, buttonCancel;
    private Activity context;


    /**
     * Shows all three action buttons.
     */
    public BottomDiaogThreeButton(Activity context) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.setDialogView();
    }

    /**
     * Only number 2 hides button3. GONE removes it from the layout, so the remaining buttons close
     * up; any other value keeps all three. The dialog is already showing when this runs.
     */
    public BottomDiaogThreeButton(Activity context,int number) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.setDialogView();
        if (number==2){
            button3.setVisibility(View.GONE);
        }
    }


    @SuppressLint("NewApi")
    private void setDialogView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_threebutton, null);

        button1 = (Button) view.findViewById(R.id.btn_1);
        button2 = (Button) view.findViewById(R.id.btn_2);
        button3 = (Button) view.findViewById(R.id.btn_3);
        buttonCancel = (Button) view.findViewById(R.id.btn_cancel);
        // If the settings query throws or returns null, the exception is caught and the layout's
        // own background stays.
        try {
            SettingClass settingClass = new SettingDao(context).queryForId(1);
            // Setting 0 gives a transparent container and any other value translucent black; a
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
        // Visible once the constructor returns, so listeners are attached to a showing dialog.
        super.show();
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

    public void btn_1_Listener(android.view.View.OnClickListener listener) {
        button1.setOnClickListener(listener);
    }

    public void btn_2_Listener(android.view.View.OnClickListener listener) {
        button2.setOnClickListener(listener);
    }

    /**
     * Still works on a hidden button3, though a GONE view receives no clicks.
     */
    public void btn_3_Listener(android.view.View.OnClickListener listener) {
        button3.setOnClickListener(listener);
    }

    public void btn_cancel_Listener(android.view.View.OnClickListener listener) {
        buttonCancel.setOnClickListener(listener);
    }

}

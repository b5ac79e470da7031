/*
 * Builds a bottom menu dialog with two action buttons and a cancel button, and shows it from its
 * own constructor. setDialogView inflates the layout and tints its lldaynighmode container from
 * the stored night-mode setting. It then sizes the window to full width and content height and
 * calls show(). Callers therefore get a visible dialog and attach click handlers afterwards
 * through the btn_*_Listener methods. No handler is set on cancel here; touching outside the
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

public class BottomDialog extends Dialog {

    private Button button1, button2, buttonCancel;
    /**
     * An Activity rather than a plain Context because the display height is read from its
     * WindowManager.
     */
    private Activity context;
    private LinearLayout mLinearLayout;

    public BottomDialog(Activity context) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.setDialogView();
    }

    @SuppressLint("NewApi")
    private void setDialogView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_choose, null);
        button1 = (Button) view.findViewById(R.id.btn_1);
        button2 = (Button) view.findViewById(R.id.btn_2);
        buttonCancel = (Button) view.findViewById(R.id.btn_cancel);
        // Row 1 of the settings holds the display preference. If the query throws or returns null,
        // the resulting exception is caught and the container keeps the layout's own background.
        try {
            SettingClass settingClass = new SettingDao(context).queryForId(1);
            // isNightStyle 0 gives a fully transparent background; any other value gives
            // translucent black.
            if(settingClass.isNightStyle==0){
                // setDialogView runs only from the constructor, while mLinearLayout is still null,
                // so the lookup branch is the one taken.
                if (mLinearLayout!=null){
                    mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }else{
                    mLinearLayout=(LinearLayout) view.findViewById(R.id.lldaynighmode);
                    mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }else{
                if (mLinearLayout!=null){
                    mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
                }else{
                    mLinearLayout=(LinearLayout) view.findViewById(R.id.lldaynighmode);
                    mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Content is set before the window attributes are read, so the attributes apply to the
        // window holding this view.
        super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = super.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        // The vertical offset is set to the full display height, read through the Activity.
        wl.y = context.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.onWindowAttributesChanged(wl);
        super.setCanceledOnTouchOutside(true);
        // Shown during construction, so listeners set later attach to an already visible dialog.
        super.show();
    }

    public View getButton1() {
        return button1;
    }

    public View getButton2() {
        return button2;
    }

    public View getButtonCancel() {
        return buttonCancel;
    }

    /**
     * Replaces any earlier listener on the button; the buttons are assigned in setDialogView, so
     * these work right after construction.
     */
    public void btn_1_Listener(android.view.View.OnClickListener listener) {
        button1.setOnClickListener(listener);
    }

    public void btn_2_Listener(android.view.View.OnClickListener listener) {
        button2.setOnClickListener(listener);
    }

    public void btn_cancel_Listener(android.view.View.OnClickListener listener) {
        buttonCancel.setOnClickListener(listener);
    }
}

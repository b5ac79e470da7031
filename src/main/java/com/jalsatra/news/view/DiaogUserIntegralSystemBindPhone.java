/*
 * Builds and immediately shows a full-screen dialog holding two text views from dialog_bind_phone.
 * Its root layout's background is tinted according to the night-style flag of setting row 1.
 * Because the constructor shows the dialog, callers attach behaviour afterwards through
 * setTextView1ClickListener and setTextView2ClickListener, or through the getters.
 */
package com.jalsatra.news.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.SettingClass;

/**
 *         描述:绑定手机号 对话框
 */
public class DiaogUserIntegralSystemBindPhone extends Dialog {
    private Activity context;
    private TextView tv_goto_bind_phone;
    private TextView tv_back_to_per_center;

    public DiaogUserIntegralSystemBindPhone(Activity context) {
        super(context,R.style.transparentFrameWindowStyle);
        this.context=context;
        setDialogView();
    }

    /**
     * numberOfTags is not read, so this builds the same dialog as the one-argument constructor.
     */
    public DiaogUserIntegralSystemBindPhone(Activity context,int numberOfTags) {
        super(context,R.style.transparentFrameWindowStyle);
        this.context=context;
        setDialogView();
    }

    /**
     * Runs from both constructors. It inflates the views, applies the day/night tint, sets window
     * size, position and animation, and then calls show.
     */
    private void setDialogView(){
        View view=getLayoutInflater().inflate(R.layout.dialog_bind_phone,null);
        tv_goto_bind_phone= (TextView) view.findViewById(R.id.tv_goto_bind_phone);
        tv_back_to_per_center= (TextView) view.findViewById(R.id.tv_back_to_per_center);

        try {
            // If anything fails, the printStackTrace catch swallows it and the layout keeps its
            // inflated background. This covers the query, a null row, or a missing field value.
            SettingClass setting= new SettingDao(context).queryForId(1);
            int night_style=setting.isNightStyle;
            // A flag of 0 means day and gets a fully transparent background. Any other value gets
            // black at alpha 0x99, about 60% opacity.
            if(night_style==0) {
                //白天
                LinearLayout mLinearLayout =(LinearLayout) view.findViewById(R.id.lldaynighmode);
                if(null!=mLinearLayout){
                    mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));

                }
            }else{
                //夜晚

                LinearLayout mLinearLayout =(LinearLayout) view.findViewById(R.id.lldaynighmode);
                if(null!=mLinearLayout){
                    mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));

                }

            }
        }catch (Exception e){e.printStackTrace();}
        super.setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = super.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // wl.y is set to the display height in pixels, but width and height are MATCH_PARENT.
        wl.y = context.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Pushes the edited attributes to the window before show is called.
        super.onWindowAttributesChanged(wl);
        super.setCanceledOnTouchOutside(true);
        super.show();

    }


    public View getTextView1(){return tv_goto_bind_phone;}
    public View getTextView2(){return tv_back_to_per_center;}

    /**
     * The text views have no listeners until the caller sets them, so until then only touching
     * outside or Back closes the dialog.
     */
    public void setTextView1ClickListener(View.OnClickListener listener){
        tv_goto_bind_phone.setOnClickListener(listener);
    }
    public void setTextView2ClickListener(View.OnClickListener listener){
        tv_back_to_per_center.setOnClickListener(listener);
    }
}

/*
 * Popup holding a CharacterPickerView with cancel and confirm buttons from mall_picker_window.
 * Callers fill the wheels through getPickerView().setPicker, preset a choice with
 * setDefineSelectOptions and register a listener. Confirm passes the three wheel indices to the
 * listener, and both buttons close the window.
 */
package com.jalsatra.news.mall.widget.area;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalsatra.news.R;

/**
 * 底部弹出的三级选择窗：取消、确定和一个 CharacterPickerView；确定时回调三级选中的下标。
 */
public class CharacterPickerWindow extends PopupWindow implements View.OnClickListener {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final CharacterPickerView pickerView;
    private OnOptionsSelectListener optionsSelectListener;

    public CharacterPickerWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.mall_picker_window, null);
        pickerView = (CharacterPickerView) view.findViewById(R.id.mall_picker_view);
        view.findViewById(R.id.mall_picker_cancel).setOnClickListener(this);
        view.findViewById(R.id.mall_picker_submit).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // A non-null background together with focus and outside touch lets a tap outside the
        // window close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public CharacterPickerView getPickerView() {
        return pickerView;
    }

    /** 打开时默认选中的三级下标 */
    public void setDefineSelectOptions(int option1, int option2, int option3) {
        pickerView.setSelectOptions(option1, option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only confirm with a listener set reports a choice; cancel, or confirm without a
        // listener, just closes the popup.
        if (v.getId() == R.id.mall_picker_submit && optionsSelectListener != null) {
            int[] items = pickerView.getCurrentItems();
            // The indices can include a hidden wheel's leftover value when a level has no data.
            optionsSelectListener.onOptionsSelect(items[0], items[1], items[2]);
        }
        dismiss();
    }
}

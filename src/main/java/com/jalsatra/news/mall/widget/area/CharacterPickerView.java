/*
 * The wheels are fed from nested lists: options2.get(i) lists the children of first-level entry i,
 * and options3.get(i).get(j) lists the children of its j-th child. Wheel 1 and wheel 2 listeners
 * refill the wheels below them, while wheel 3 has no listener. A wheel whose level is missing is
 * hidden but keeps its previous list.
 */
package com.jalsatra.news.mall.widget.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 三级联动选择：三个滚轮，选中上一级时下一级换成它的子项并回到第 0 项。
 * 第二、三级数据可以为 null，此时只显示前面的滚轮。
 */
public class CharacterPickerView extends LinearLayout {
    private final LoopView wheel1;
    private final LoopView wheel2;
    private final LoopView wheel3;

    private ArrayList<String> options1;
    private ArrayList<ArrayList<String>> options2;
    private ArrayList<ArrayList<ArrayList<String>>> options3;

    public CharacterPickerView(Context context) {
        this(context, null);
    }

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        wheel1 = addWheel(context);
        wheel2 = addWheel(context);
        wheel3 = addWheel(context);
        wheel1.setLoopListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                fillWheel2(index, 0);
                fillWheel3(index, 0, 0);
            }
        });
        wheel2.setLoopListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                // Uses wheel 1's current item so the third level follows the first-level entry on
                // screen.
                fillWheel3(wheel1.getCurrentItem(), index, 0);
            }
        });
    }

    private LoopView addWheel(Context context) {
        LoopView wheel = new LoopView(context);
        // Width 0 with weight 1 makes the visible wheels share the row equally.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setPicker(ArrayList<String> options1Items,
                          ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        // Stores the caller's lists themselves, so later changes to them show on the next refill.
        this.options1 = options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
        wheel1.setArrayList(options1Items);
        fillWheel2(0, 0);
        fillWheel3(0, 0, 0);
    }

    /** 选中三级各自的一项（越界时取最近的一项） */
    public void setSelectOptions(int option1, int option2, int option3) {
        // Order matters: wheel 2 is filled from wheel 1's clamped index and wheel 3 from wheel
        // 2's. For example, option1 = 99 on a 10-entry list becomes 9, and the children of entry 9
        // are shown.
        wheel1.setCurrentItem(option1);
        int first = wheel1.getCurrentItem();
        fillWheel2(first, option2);
        fillWheel3(first, wheel2.getCurrentItem(), option3);
    }

    /** 当前三级各自选中的下标 */
    public int[] getCurrentItems() {
        // A hidden wheel still reports the index into the list it last showed.
        return new int[]{wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem()};
    }

    private void fillWheel2(int option1, int select) {
        // No second level, or a first index past its end, hides wheel 2 rather than failing.
        if (options2 == null || option1 >= options2.size()) {
            wheel2.setVisibility(GONE);
            return;
        }
        wheel2.setVisibility(VISIBLE);
        wheel2.setArrayList(options2.get(option1));
        wheel2.setCurrentItem(select);
    }

    private void fillWheel3(int option1, int option2, int select) {
        if (options3 == null || option1 >= options3.size() || option2 >= options3.get(option1).size()) {
            wheel3.setVisibility(GONE);
            return;
        }
        wheel3.setVisibility(VISIBLE);
        wheel3.setArrayList(options3.get(option1).get(option2));
        wheel3.setCurrentItem(select);
    }
}

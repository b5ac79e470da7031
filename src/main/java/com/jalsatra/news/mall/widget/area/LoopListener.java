/*
 * Single-method callback that receives an int index through onItemSelect.
 */
package com.jalsatra.news.mall.widget.area;

public interface LoopListener {
    void onItemSelect(int index);
}

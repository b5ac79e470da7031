/*
 * Maps the mall index reply; data is one MallIndexInfo read through getData.
 */
package com.jalsatra.news.mall.vo.index;

/**
 * 商城首页接口返回
 */
public class ResponseIndex {
    private MallIndexInfo data;

    public MallIndexInfo getData() {
        return data;
    }
}

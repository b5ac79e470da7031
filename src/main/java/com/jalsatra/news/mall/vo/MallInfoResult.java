/*
 * Single-field reply wrapper, read through getData, with no setters.
 */
package com.jalsatra.news.mall.vo;

/**
 * 商城说明接口返回，data 为说明页地址
 */
public class MallInfoResult {
    private String data;

    public String getData() {
        return data;
    }
}

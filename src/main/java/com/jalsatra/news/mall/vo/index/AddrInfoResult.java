/*
 * Maps the address list reply; data is the list of AddrInfo entries, read through getData.
 */
package com.jalsatra.news.mall.vo.index;

import com.jalsatra.news.mall.vo.AddrInfo;

import java.util.List;

/**
 * 收货地址列表接口返回
 */
public class AddrInfoResult {
    private List<AddrInfo> data;

    public List<AddrInfo> getData() {
        return data;
    }
}

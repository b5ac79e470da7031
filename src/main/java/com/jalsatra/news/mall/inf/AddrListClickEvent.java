/*
 * Address-row callbacks: modify gets the whole AddrInfo, delete gets only an id.
 */
package com.jalsatra.news.mall.inf;

import com.jalsatra.news.mall.vo.AddrInfo;

/**
 * describl。：收货地址列表点击事件
 */
public interface AddrListClickEvent {
    void ModifyClick(AddrInfo addrInfo);
    void DeleteClick(String addrId);
}

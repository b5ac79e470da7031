package com.jalsatra.news.mall.vo;

import com.jalsatra.news.mall.vo.index.GoodsDetail;

import java.util.List;

/**
 * 某一分类的更多商品
 */
public class MoreGoodsInfo {
    private int code;
    private String message;
    private String sessionId;
    private GoodsListInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public GoodsListInfo getData() {
        return data;
    }

    public void setData(GoodsListInfo data) {
        this.data = data;
    }

    public static class GoodsListInfo {
        private List<GoodsDetail> shopList;

        public List<GoodsDetail> getShopList() {
            return shopList;
        }

        public void setShopList(List<GoodsDetail> shopList) {
            this.shopList = shopList;
        }
    }
}

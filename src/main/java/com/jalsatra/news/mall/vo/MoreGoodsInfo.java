/*
 * Maps the reply for more goods of one category. data wraps shopList, a list of the same
 * GoodsDetail items used by search results.
 */
package com.jalsatra.news.mall.vo;

import com.jalsatra.news.mall.vo.index.GoodsDetail;

import java.util.List;

/**
 * 某一分类的更多商品
 */
public class MoreGoodsInfo {
    private GoodsListInfo data;

    public GoodsListInfo getData() {
        return data;
    }

    public static class GoodsListInfo {
        private List<GoodsDetail> shopList;

        public List<GoodsDetail> getShopList() {
            return shopList;
        }
    }
}

/*
 * Maps the goods search reply. The results sit two levels down in data.dataList as GoodsDetail
 * items, and each getter returns its list as held.
 */
package com.jalsatra.news.mall.vo;

import com.jalsatra.news.mall.vo.index.GoodsDetail;

import java.util.List;

/**
 * 商品搜索结果
 */
public class SearchGoodsInfo {
    private SearchInfo data;

    public SearchInfo getData() {
        return data;
    }

    public static class SearchInfo {
        private List<GoodsDetail> dataList;

        public List<GoodsDetail> getDataList() {
            return dataList;
        }
    }
}

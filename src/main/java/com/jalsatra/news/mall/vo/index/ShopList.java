/*
 * One goods section: a type id and a type name, the list of goods details under them, and a sort
 * number.
 */
package com.jalsatra.news.mall.vo.index;

import java.util.List;

/**
 * describl。：商品集合
 */
public class ShopList {

    /**
     * These share names with the two parameters of MallMainMoreClick.onMoreClick, which takes the
     * name before the id.
     */
    private String configCommonTypeId;
    private String configCommonTypeName;
    private List<GoodsDetail> goodsList;

    /**
     * Stored as a String, so sorting sections by it compares text: "10" orders before "9" unless
     * the values are parsed first.
     */
    private String categorySortNo;

    public String getConfigCommonTypeId() {
        return configCommonTypeId;
    }

    public void setConfigCommonTypeId(String configCommonTypeId) {
        this.configCommonTypeId = configCommonTypeId;
    }

    public String getConfigCommonTypeName() {
        return configCommonTypeName;
    }

    public void setConfigCommonTypeName(String configCommonTypeName) {
        this.configCommonTypeName = configCommonTypeName;
    }

    public List<GoodsDetail> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsDetail> goodsList) {
        this.goodsList = goodsList;
    }

    public String getCategorySortNo() {
        return categorySortNo;
    }

    public void setCategorySortNo(String categorySortNo) {
        this.categorySortNo = categorySortNo;
    }

    @Override
    public String toString() {
        // Leaves out categorySortNo, so it never appears in debug output.
        return "ShopList{" +
                "configCommonTypeId='" + configCommonTypeId + '\'' +
                ", configCommonTypeName='" + configCommonTypeName + '\'' +
                ", goodsList=" + goodsList +
                '}';
    }

}

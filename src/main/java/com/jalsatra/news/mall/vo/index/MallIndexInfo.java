/*
 * Holds the mall home page data: a category type, a current point value kept as text, a list of
 * recommended items and the grouped goods sections.
 */
package com.jalsatra.news.mall.vo.index;

import java.util.List;

/**
 * describl。：首页实体
 */
public class MallIndexInfo {

    private String categoryType;
    private String currentPoint;
    /**
     * Both lists are null until set, and their getters return the stored lists themselves, not
     * copies.
     */
    private List<RecommendGoods> recommendImgList;
    private List<ShopList> shopList;

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(String currentPoint) {
        this.currentPoint = currentPoint;
    }

    public List<RecommendGoods> getRecommendImgList() {
        return recommendImgList;
    }

    public void setRecommendImgList(List<RecommendGoods> recommendImgList) {
        this.recommendImgList = recommendImgList;
    }

    public List<ShopList> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopList> shopList) {
        this.shopList = shopList;
    }

    @Override
    public String toString() {
        // Nests each list's own toString output, so every ShopList prints through its own
        // toString.
        return "MallIndexInfo{" +
                "categoryType='" + categoryType + '\'' +
                ", currentPoint='" + currentPoint + '\'' +
                ", recommendImgList=" + recommendImgList +
                ", shopList=" + shopList +
                '}';
    }
}

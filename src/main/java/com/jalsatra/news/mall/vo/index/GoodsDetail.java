/*
 * Holds one goods item as listed in categories, more-goods and search results, and is passed as a
 * Serializable to the goods page. Beside the list fields (name, list image, point cost, page url)
 * it carries share url, title, image and text. Those have no getters here and are filled by the
 * five-argument constructor or by deserialisation.
 */
package com.jalsatra.news.mall.vo.index;

import java.io.Serializable;

/**
 * 商品：首页分类、更多、搜索里的一件商品，也作为 goodsDetail 传给商品页
 */
public class GoodsDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String goodsId;
    private String sortNo;
    private String goodsName;
    private String listImg;
    private String consumePoint;
    private String url;
    private String shareUrl;
    private String shareTitle;
    private String shareImg;
    private String shareContent;

    /**
     * Keeps a no-argument constructor available alongside the five-argument one.
     */
    public GoodsDetail() {
    }

    /**
     * 只带商品 id 和分享信息（轮播图、兑换记录打开商品页时用）
     */
    public GoodsDetail(String goodsId, String shareUrl, String shareTitle, String shareImg, String shareContent) {
        this.goodsId = goodsId;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getSortNo() {
        return sortNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getListImg() {
        return listImg;
    }

    public String getConsumePoint() {
        return consumePoint;
    }

    public String getUrl() {
        return url;
    }
}

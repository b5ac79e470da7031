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

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getConsumePoint() {
        return consumePoint;
    }

    public void setConsumePoint(String consumePoint) {
        this.consumePoint = consumePoint;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}

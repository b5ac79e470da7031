/*
 * One banner slide: image url, link url, goods id, and share url, title, image and text, all
 * read-only. BannerView passes the tapped item to onImageClick, and its id and share fields line
 * up with the five-argument GoodsDetail constructor.
 */
package com.jalsatra.news.mall.vo.index;

/**
 * 首页轮播图的一项
 */
public class RecommendGoods {
    private String imageUrl;
    private String url;
    private String goodsId;
    private String shareUrl;
    private String shareTitle;
    private String shareImg;
    private String shareContent;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareContent() {
        return shareContent;
    }
}

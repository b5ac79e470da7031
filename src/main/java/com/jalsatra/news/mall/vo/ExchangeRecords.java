/*
 * Holds an exchange-records response: a status code, a message and a session id wrapping a list of
 * exchange entries, each an ExchangeInfo. Every entry field is a String, including point counts
 * and times, so callers must parse them before doing arithmetic or comparisons. Neither type has
 * logic beyond accessors and a debug string.
 */
package com.jalsatra.news.mall.vo;

import java.util.List;

/**
 * describl。：兑换记录bean
 */
public class ExchangeRecords {

    /**
     * The only numeric field; everything inside ExchangeInfo is text, and this class gives no
     * meaning to any code value.
     */
    private int code;
    private String message;
    private String sessionId;
    /**
     * Null until set; getData returns the stored list itself, so changes made through it affect
     * this object.
     */
    private List<ExchangeInfo> data;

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

    public List<ExchangeInfo> getData() {
        return data;
    }

    public void setData(List<ExchangeInfo> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so constructing one in Java code needs an enclosing
     * ExchangeRecords instance; being final, it cannot be subclassed.
     */
    public final class ExchangeInfo {
        /**
         * Every id here, userId and goodsId included, is a String, so comparisons must use equals
         * rather than ==.
         */
        private String id;
        private String appId;
        private String userId;
        private String goodsId;
        private String goodsName;
        /**
         * consumePoint and surplusPoint are text, so compared as strings "90" sorts after "100";
         * parse them before comparing or adding.
         */
        private String consumePoint;
        private String receiveWays;
        /**
         * Stored exactly as received, with no parsing or format check in this class.
         */
        private String consumeTime;
        private String receiveStatus;
        private String surplusPoint;
        private String detailsUrl;
        private String successUrl;
        private String shopGoodsStatus;
        /**
         * The share fields and url have getters but no setters, and nothing in this class writes
         * them, so they stay null unless something fills them reflectively, as a JSON mapper does.
         */
        private String shareTitle;
        private String shareUrl;
        private String shareImg;
        private String shareContent;
        private String url;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getConsumePoint() {
            return consumePoint;
        }

        public void setConsumePoint(String consumePoint) {
            this.consumePoint = consumePoint;
        }

        public String getReceiveWays() {
            return receiveWays;
        }

        public void setReceiveWays(String receiveWays) {
            this.receiveWays = receiveWays;
        }

        public String getConsumeTime() {
            return consumeTime;
        }

        public void setConsumeTime(String consumeTime) {
            this.consumeTime = consumeTime;
        }

        public String getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(String receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public String getSurplusPoint() {
            return surplusPoint;
        }

        public void setSurplusPoint(String surplusPoint) {
            this.surplusPoint = surplusPoint;
        }

        public String getDetailsUrl() {
            return detailsUrl;
        }

        public void setDetailsUrl(String detailsUrl) {
            this.detailsUrl = detailsUrl;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public void setSuccessUrl(String successUrl) {
            this.successUrl = successUrl;
        }

        public String getShopGoodsStatus() {
            return shopGoodsStatus;
        }

        public String getUrl() {
            return url;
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

        public void setShopGoodsStatus(String shopGoodsStatus) {
            this.shopGoodsStatus = shopGoodsStatus;
        }

        @Override
        public String toString() {
            // Prints thirteen fields but leaves out url and the four share fields, so those never
            // show in debug output.
            return "ExchangeInfo{" +
                    "id='" + id + '\'' +
                    ", appId='" + appId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", goodsId='" + goodsId + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", consumePoint='" + consumePoint + '\'' +
                    ", receiveWays='" + receiveWays + '\'' +
                    ", consumeTime='" + consumeTime + '\'' +
                    ", receiveStatus='" + receiveStatus + '\'' +
                    ", surplusPoint='" + surplusPoint + '\'' +
                    ", detailsUrl='" + detailsUrl + '\'' +
                    ", successUrl='" + successUrl + '\'' +
                    ", shopGoodsStatus='" + shopGoodsStatus + '\'' +
                    '}';
        }
    }
}

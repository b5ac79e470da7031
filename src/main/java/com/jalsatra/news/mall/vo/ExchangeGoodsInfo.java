package com.jalsatra.news.mall.vo;

/**
 * 立即兑换接口返回：商品、领取方式和默认收货地址
 */
public class ExchangeGoodsInfo {
    private int code;
    private String message;
    private String sessionId;
    private ExchangeInfo data;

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

    public ExchangeInfo getData() {
        return data;
    }

    public void setData(ExchangeInfo data) {
        this.data = data;
    }

    /**
     * receiveWaysStr："1" 上门自取，"2" 邮寄，其他两者皆可；没有默认地址时 addressId 为空
     */
    public static class ExchangeInfo {
        private String goodsId;
        private String goodsName;
        private String goodsImageUrl;
        private String consumePoint;
        private String receiveWaysStr;
        private String receiveAddr;
        private String addressId;
        private String recivier;
        private String cellphone;
        private String fullAddress;
        private String postcode;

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

        public String getGoodsImageUrl() {
            return goodsImageUrl;
        }

        public void setGoodsImageUrl(String goodsImageUrl) {
            this.goodsImageUrl = goodsImageUrl;
        }

        public String getConsumePoint() {
            return consumePoint;
        }

        public void setConsumePoint(String consumePoint) {
            this.consumePoint = consumePoint;
        }

        public String getReceiveWaysStr() {
            return receiveWaysStr;
        }

        public void setReceiveWaysStr(String receiveWaysStr) {
            this.receiveWaysStr = receiveWaysStr;
        }

        public String getReceiveAddr() {
            return receiveAddr;
        }

        public void setReceiveAddr(String receiveAddr) {
            this.receiveAddr = receiveAddr;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getRecivier() {
            return recivier;
        }

        public void setRecivier(String recivier) {
            this.recivier = recivier;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }
    }
}

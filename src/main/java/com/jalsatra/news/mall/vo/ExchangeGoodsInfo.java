/*
 * Maps the reply of the redeem-now request. data holds one ExchangeInfo with the goods, its point
 * cost, the accepted delivery ways and the user's default address. The address fields have setters
 * while the goods and delivery-way fields do not, so only the address part can change after the
 * reply is read.
 */
package com.jalsatra.news.mall.vo;

/**
 * 立即兑换接口返回：商品、领取方式和默认收货地址
 */
public class ExchangeGoodsInfo {
    private ExchangeInfo data;

    public ExchangeInfo getData() {
        return data;
    }

    /**
     * receiveWaysStr："1" 上门自取，"2" 邮寄，其他两者皆可；没有默认地址时 addressId 为空
     */
    public static class ExchangeInfo {
        private String goodsId;
        private String goodsName;
        private String goodsImageUrl;
        /**
         * The point cost stays text, so any arithmetic on it needs parsing by the caller.
         */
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

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImageUrl() {
            return goodsImageUrl;
        }

        public String getConsumePoint() {
            return consumePoint;
        }

        public String getReceiveWaysStr() {
            return receiveWaysStr;
        }

        public String getReceiveAddr() {
            return receiveAddr;
        }

        public String getAddressId() {
            return addressId;
        }

        /**
         * addressId, receiver, phone, full address and postcode describe one address. Changing
         * addressId alone leaves the other four describing the previous address.
         */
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

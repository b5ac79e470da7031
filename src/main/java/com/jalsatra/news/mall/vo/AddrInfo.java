/*
 * Holds one delivery address: receiver, phone, street address, postcode, full address, a default
 * flag, and an id and a name for each of three region levels. Being Serializable lets it travel in
 * an Intent or Bundle. Only receiver, phone, postcode, full address and the default flag have
 * setters, so the id, street address and region fields come only from how the object was built or
 * deserialised.
 */
package com.jalsatra.news.mall.vo;

import java.io.Serializable;

/**
 * 收货地址；isDefault 为 "1" 表示默认地址
 */
public class AddrInfo implements Serializable {
    /**
     * A fixed version id keeps the serialisation check from depending on a hash computed from the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String recivier;
    private String cellphone;
    private String address;
    private String postcode;
    private String fullAddress;
    /**
     * This is a String, not a boolean, so callers compare it as text against "1".
     */
    private String isDefault;
    private String regionLevelOneId;
    private String regionLevelTwoId;
    private String regionLevelThreeId;
    private String regionLevelOneName;
    private String regionLevelTwoName;
    private String regionLevelThreeName;

    public String getId() {
        return id;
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

    public String getAddress() {
        return address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getRegionLevelOneId() {
        return regionLevelOneId;
    }

    public String getRegionLevelTwoId() {
        return regionLevelTwoId;
    }

    public String getRegionLevelThreeId() {
        return regionLevelThreeId;
    }

    public String getRegionLevelOneName() {
        return regionLevelOneName;
    }

    public String getRegionLevelTwoName() {
        return regionLevelTwoName;
    }

    public String getRegionLevelThreeName() {
        return regionLevelThreeName;
    }
}

package com.jalsatra.news.mall.vo.index;

import com.jalsatra.news.mall.vo.AddrInfo;

import java.util.List;

/**
 * 收货地址列表接口返回
 */
public class AddrInfoResult {
    private int code;
    private String message;
    private String sessionId;
    private List<AddrInfo> data;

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

    public List<AddrInfo> getData() {
        return data;
    }

    public void setData(List<AddrInfo> data) {
        this.data = data;
    }
}

package com.jalsatra.news.mall.vo.index;

/**
 * 商城首页接口返回
 */
public class ResponseIndex {
    private int code;
    private String message;
    private String sessionId;
    private MallIndexInfo data;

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

    public MallIndexInfo getData() {
        return data;
    }

    public void setData(MallIndexInfo data) {
        this.data = data;
    }
}

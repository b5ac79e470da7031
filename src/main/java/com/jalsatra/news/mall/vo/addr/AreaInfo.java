package com.jalsatra.news.mall.vo.addr;

import java.util.List;

/**
 * 省市区三级数据接口返回
 */
public class AreaInfo {
    private int code;
    private String message;
    private String sessionId;
    private AreaList data;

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

    public AreaList getData() {
        return data;
    }

    public void setData(AreaList data) {
        this.data = data;
    }

    public static class AreaList {
        private List<Province> dataList;

        public List<Province> getDataList() {
            return dataList;
        }

        public void setDataList(List<Province> dataList) {
            this.dataList = dataList;
        }
    }
}

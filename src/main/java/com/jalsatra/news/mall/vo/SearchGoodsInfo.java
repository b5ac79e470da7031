package com.jalsatra.news.mall.vo;

import com.jalsatra.news.mall.vo.index.GoodsDetail;

import java.util.List;

/**
 * 商品搜索结果
 */
public class SearchGoodsInfo {
    private int code;
    private String message;
    private String sessionId;
    private SearchInfo data;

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

    public SearchInfo getData() {
        return data;
    }

    public void setData(SearchInfo data) {
        this.data = data;
    }

    public static class SearchInfo {
        private List<GoodsDetail> dataList;

        public List<GoodsDetail> getDataList() {
            return dataList;
        }

        public void setDataList(List<GoodsDetail> dataList) {
            this.dataList = dataList;
        }
    }
}

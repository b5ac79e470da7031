/*
 * Maps the region data reply. data.dataList holds the Province entries that form the first region
 * level.
 */
package com.jalsatra.news.mall.vo.addr;

import java.util.List;

/**
 * 省市区三级数据接口返回
 */
public class AreaInfo {
    private AreaList data;

    public AreaList getData() {
        return data;
    }

    public static class AreaList {
        private List<Province> dataList;

        public List<Province> getDataList() {
            return dataList;
        }
    }
}

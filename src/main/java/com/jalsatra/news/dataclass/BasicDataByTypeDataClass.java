/*
 * Response carrying a list of entries, each with id, name, code, type name, type code and sort
 * key, nested under data.dataList.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 举报信息展示类
 *
 */
public class BasicDataByTypeDataClass extends DataClass {
    @Expose
    public DataUpdateProblem data;

    public static class DataUpdateProblem implements Serializable {
        @Expose
        public ArrayList<DataListUpdateProblem> dataList;
    }

    /**
     * All fields, sortKey included, are strings, so ordering by sortKey needs parsing by the
     * caller.
     */
    public static class DataListUpdateProblem implements Serializable {
        @Expose
        public String id;

        @Expose
        public String name;

        @Expose
        public String code;

        @Expose
        public String typeName;

        @Expose
        public String typeCode;

        @Expose
        public String sortKey;
    }
}

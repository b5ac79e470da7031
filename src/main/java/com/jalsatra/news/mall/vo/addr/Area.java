/*
 * A plain name and code pair used for any region level; both fields are written through setters
 * and read back unchanged.
 */
package com.jalsatra.news.mall.vo.addr;

/**
 * 地区：省、市、区县共有的名称和编码
 */
public class Area {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

/*
 * Area subtype for a province holding its cities; the list starts empty, but the setter can make
 * it null.
 */
package com.jalsatra.news.mall.vo.addr;

import java.util.ArrayList;

public class Province extends Area {
    private ArrayList<City> regionList = new ArrayList<City>();

    public ArrayList<City> getRegionList() {
        return regionList;
    }

    public void setRegionList(ArrayList<City> regionList) {
        this.regionList = regionList;
    }
}

/*
 * Area subtype for a city, which also carries the list of its counties.
 */
package com.jalsatra.news.mall.vo.addr;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class City extends Area {
    @Expose
    private ArrayList<County> regionList = new ArrayList<County>();

    /**
     * Replaces the default empty list with the argument, which may be null.
     */
    public City(ArrayList<County> list){
        this.regionList = list;
    }

    public ArrayList<County> getRegionList() {
        return regionList;
    }

    public void setRegionList(ArrayList<County> regionList) {
        this.regionList = regionList;
    }
}

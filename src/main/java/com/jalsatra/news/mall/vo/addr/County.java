/*
 * Area subtype for the lowest picker level, adding nothing to Area.
 */
package com.jalsatra.news.mall.vo.addr;

public class County extends Area {
}

/*
 * Empty class with no members; ResponseObject uses it as the element type of dataList.
 */
package com.jalsatra.news.util;

public class ResponseData {
	
}

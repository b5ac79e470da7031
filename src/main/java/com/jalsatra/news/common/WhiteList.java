/*
 * A process-wide static string, empty at start until something assigns it.
 */
package com.jalsatra.news.common;

/**
 * 网页白名单：打开过的新闻链接以逗号相连
 */
public class WhiteList {
	public static String whiteListString = "";
}

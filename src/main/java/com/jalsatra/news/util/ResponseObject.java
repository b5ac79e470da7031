/*
 * Plain holder for a server reply's code, message, alternate result fields, raw data string and
 * list; toString prints all six fields.
 */
package com.jalsatra.news.util;

import java.util.ArrayList;

public class ResponseObject {
	public String code = null;
	public String msg = null;

	public String resultCode;
	public String errorMsg;

	public String data;

	public ArrayList<ResponseData> dataList;

	@Override
	public String toString() {
		return "ResponseObject [code=" + code + ", msg=" + msg
				+ ", resultCode=" + resultCode + ", errorMsg=" + errorMsg
				+ ", data=" + data + ", dataList=" + dataList + "]";
	}

}

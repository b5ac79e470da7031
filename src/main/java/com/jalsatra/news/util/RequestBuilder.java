/*
 * Turns a RequestObject into request data: buildData makes an OkHttp form body plus the target
 * URL, and the build overloads make a GET URL with a UTF-8 encoded query string. Parameters come
 * from a HashMap, so their order in the body or the query is not fixed.
 */
package com.jalsatra.news.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.FormBody;

public class RequestBuilder {

	public static class RequestObject {
		public HashMap<String, Object> map = new HashMap<String, Object>();
		public String method;
		public String format;
		public String url;
		public String appkey;
	}

	public static class RequestAssembleData {
		public FormBody.Builder formEncodingBuilder;
		public String url;
	}

	public static RequestAssembleData buildData(RequestObject reqObj) {
		RequestAssembleData r = new RequestAssembleData();
		StringBuffer sb = new StringBuffer();
		FormBody.Builder formEncodingBuilder = new FormBody.Builder();
		// A null or empty map gives a null form builder, so callers must check for it before
		// building a body.
		if (reqObj.map != null && reqObj.map.size() > 0) {
			Iterator<String> iterator = reqObj.map.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = "";
				if (reqObj.map.get(key) == null) {
					value = "";
				} else {
					// Non-null values are turned into text by concatenation, so 7 becomes "7".
					value = "" + reqObj.map.get(key);
				}
				if (TextUtils.isEmpty(value)) {
					formEncodingBuilder.add(key, "");
				} else {
					formEncodingBuilder.add(key, value);
				}
			}
		} else {
			formEncodingBuilder = null;
		}
		r.formEncodingBuilder = formEncodingBuilder;
		if (!TextUtils.isEmpty(reqObj.url)) {
			r.url = reqObj.url;
		} else {
			r.url = "http://api.news.example/";
		}

		// One leading slash is dropped so the default base, which ends in "/", joins as ".../list"
		// rather than "...//list". This changes reqObj.method itself.
		if (!TextUtils.isEmpty(reqObj.method) && reqObj.method.startsWith("/")) {
			reqObj.method = reqObj.method.substring(1);
		}

		r.url += reqObj.method;
		return r;
	}

	public static String build(RequestObject reqObj, String url) {
		StringBuffer sb = new StringBuffer();
		if (reqObj.map != null) {
			if (reqObj.format != null) {
				// The format value is written into the caller's map, so it stays there for later
				// calls that use the same object.
				reqObj.map.put("format", reqObj.format);
			}
			Iterator<String> iterator = reqObj.map.keySet().iterator();
			while (iterator.hasNext()) {
				sb.append("&");
				String key = iterator.next();
				String value = encode(reqObj.map.get(key));
				sb.append(key);
				sb.append("=");
				sb.append(value);
			}
		}
		String params = sb.toString();
		if (params != null && params.startsWith("&"))
			params = params.substring(1);
		return url + reqObj.method + ".html?" + params;
	}

	public static String build(String url, RequestObject reqObj) {

		StringBuffer sb = new StringBuffer();
		if (reqObj.map != null) {
			Iterator<String> iterator = reqObj.map.keySet().iterator();
			while (iterator.hasNext()) {
				sb.append("&");
				String key = iterator.next();
				String value = encode(reqObj.map.get(key));
				sb.append(key);
				sb.append("=");
				sb.append(value);
			}
		}

		String params = sb.toString();
		if (params != null && params.startsWith("&"))
			params = params.substring(1);
		// No path or "?" is added here, so url must already end with its separator: ".../search?"
		// plus "q=a" gives ".../search?q=a".
		return url + params;
	}

	public static String build(RequestObject reqObj) {
		return build(reqObj, "http://api.news.example/");
	}

	/** A query value, UTF-8 URL-encoded; null is sent empty, as in buildData. */
	private static String encode(Object value) {
		try {
			return value == null ? "" : URLEncoder.encode("" + value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

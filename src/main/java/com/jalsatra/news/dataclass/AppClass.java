/*
 * Version number and download address sent with the column data, both strings, marked @Expose for
 * Gson.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 栏目接口附带的应用版本信息
 */
public class AppClass implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	public String versionNo;

	@Expose
	public String downloadUrl;
}

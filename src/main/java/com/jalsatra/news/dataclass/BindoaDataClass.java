/*
 * Response whose data field is a single boolean outcome.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 绑定OA
 *
 */
public class BindoaDataClass extends DataClass {
	@Expose
	public boolean data;
}

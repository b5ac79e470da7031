/*
 * Response whose data is a single boolean result, false when absent.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

public class AuthenticatedDataClass extends DataClass {
	@Expose
	public boolean data;
}

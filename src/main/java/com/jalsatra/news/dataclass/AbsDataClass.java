/*
 * Key and value string pair; both are exposed, so Gson's expose-only parsing fills them.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

public class AbsDataClass {
	@Expose
	public String key;

	@Expose
	public String value;
}

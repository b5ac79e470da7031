/*
 * Describes whether the user has already signed in today; the answer is the boolean under `data`.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 今天是否已签到
 */
public class UserIsSignDataClass extends DataClass {
	@Expose
	public String sessionId;

	/**
	 * A boolean; when the field is absent from the reply it stays at the Java default, false.
	 */
	@Expose
	public boolean data;
}

/*
 * Response whose data field is one boolean result.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

public class DindmpDataClass extends DataClass {
    @Expose
    public boolean data;
}

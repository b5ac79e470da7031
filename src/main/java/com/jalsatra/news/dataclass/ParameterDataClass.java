/*
 * A holder for parameter classes that pages pass to each other; it currently holds only the empty
 * `SaveContent` marker.
 */
package com.jalsatra.news.dataclass;

import java.io.Serializable;

/**
 * 页面之间传递的请求参数
 */
public class ParameterDataClass {

    /**
     * 保存文章的参数，经 Intent（"parametersavecontent"）交给选视频页
     */
    public static class SaveContent implements Serializable {
        /**
         * `SaveContent` has no fields; only its type and presence in the Intent carry meaning.
         */
        private static final long serialVersionUID = 1L;
    }
}

/*
 * Holds the cloud storage settings the server returns: the domain that uploaded keys are appended
 * to, and the upload token.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 七牛配置：文件访问域名与上传凭证
 */
public class GetQiNiuCfgDataClass extends DataClass {
    @Expose
    public QiNiuCfg data;

    public static class QiNiuCfg {
        /** 访问域名，拼上上传返回的 key 即文件地址 */
        @Expose
        public String domain;
        /** 上传凭证 */
        @Expose
        public String token;
    }
}

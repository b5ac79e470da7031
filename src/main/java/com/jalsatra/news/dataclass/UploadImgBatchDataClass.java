/*
 * Describes the reply to a batch image upload: the addresses of the saved original images.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 批量上传图片的返回：保存后的图片地址
 */
public class UploadImgBatchDataClass extends DataClass {
    @Expose
    public UploadImgInfo data;

    public static class UploadImgInfo {
        /** 原图地址，多张以逗号分隔 */
        @Expose
        public String maxUrls;
    }
}

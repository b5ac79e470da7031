package com.jalsatra.news.interfacer.GlideInterface;

import com.bumptech.glide.load.engine.GlideException;

/**
 * A percent follows as bytesRead * 100 / totalBytes, e.g. 512 of 2048 gives 25. Guard against a
 * totalBytes of 0.
 */
public interface OnProgressListener {

    /**
     * 回调方法
     * @param url       回调的url
     * @param bytesRead 已经读取了多少字节
     * @param totalBytes    总字节数
     * @param isDone        是否读取完成（ bytesRead == totalBytes ）
     * @param e         错误（可能为空）
     */
    void onProgress(String url, long bytesRead, long totalBytes, boolean isDone, GlideException e);
}

package com.jalsatra.news.util.GlideUtil;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.jalsatra.news.interfacer.GlideInterface.OnProgressListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Glide 下载进度：Glide 的网络请求换成带进度拦截器的 OkHttp，读到的字节数分发给登记的监听。
 * 作为清单里的 GlideModule（meta-data 值为 "GlideModule"）由 Glide 初始化时装上。
 */
public class ProgressManager implements GlideModule {

    private static final List<OnProgressListener> listeners = new CopyOnWriteArrayList<>();
    private static OkHttpClient okHttpClient;

    public ProgressManager() {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(getOkHttpClient()));
    }

    /** 带进度拦截器的 OkHttpClient */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response response = chain.proceed(chain.request());
                            String url = chain.request().url().toString();
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(url, response.body()))
                                    .build();
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    public static void addProgressListener(OnProgressListener progressListener) {
        if (progressListener != null && !listeners.contains(progressListener)) {
            listeners.add(progressListener);
        }
    }

    public static void removeProgressListener(OnProgressListener progressListener) {
        listeners.remove(progressListener);
    }

    private static void dispatch(String url, long bytesRead, long totalBytes, boolean isDone) {
        for (OnProgressListener listener : listeners) {
            listener.onProgress(url, bytesRead, totalBytes, isDone, null);
        }
    }

    /** 边读边报告进度的响应体 */
    private static class ProgressResponseBody extends ResponseBody {
        private final String url;
        private final ResponseBody responseBody;
        private BufferedSource bufferedSource;

        ProgressResponseBody(String url, ResponseBody responseBody) {
            this.url = url;
            this.responseBody = responseBody;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    long total = contentLength();
                    if (bytesRead != -1) {
                        totalBytesRead += bytesRead;
                    }
                    dispatch(url, totalBytesRead, total, bytesRead == -1 || totalBytesRead == total);
                    return bytesRead;
                }
            };
        }
    }
}

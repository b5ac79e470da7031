package com.jalsatra.news.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：内存缓存命中时直接返回，否则在后台下载，完成后在主线程回调
 */
public class ImageLoader {

	/** 图片加载完成的回调（主线程），失败时 bm 为 null */
	public interface ImageCallback {
		void imageLoader(Bitmap bm, String url);
	}

	private static final String TAG = "ImageLoader";
	private static final LruCache<String, Bitmap> memoryCache =
			new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount();
				}
			};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader() {
	}

	/**
	 * @param url   图片地址，也是缓存的键
	 * @param tag   调用者给这张图的标记，只用于日志
	 * @return 缓存中的图片；没有时返回 null，下载完成后经 callback 给出
	 */
	public Bitmap loadBitmap(final String url, final String tag, final ImageCallback callback) {
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url, tag);
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.imageLoader(bitmap, url);
						}
					}
				});
			}
		});
		return null;
	}

	private Bitmap download(String url, String tag) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, tag + ": " + url + " -> HTTP " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w(TAG, tag + ": " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

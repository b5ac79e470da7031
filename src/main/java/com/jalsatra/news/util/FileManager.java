package com.jalsatra.news.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;

import com.jalsatra.news.dataclass.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取系统媒体库里的视频及其缩略图
 */
public class FileManager {

	private static FileManager instance;
	private static Context mContext;

	private FileManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized FileManager getInstance(Context context) {
		if (instance == null) {
			instance = new FileManager(context);
		}
		return instance;
	}

	/** 媒体库中的全部视频，最新的在前 */
	public static List<VideoInfo> getVideos() {
		List<VideoInfo> videos = new ArrayList<>();
		String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
					null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				videos.add(new VideoInfo(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return videos;
	}

	/** 视频的缩略图，取不到时为 null */
	public static Bitmap getVideoThumbnail(long id) {
		ContentResolver resolver = mContext.getContentResolver();
		Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
		try {
			return resolver.loadThumbnail(uri, new Size(320, 240), null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

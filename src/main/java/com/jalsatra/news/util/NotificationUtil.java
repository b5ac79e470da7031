package com.jalsatra.news.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jalsatra.news.dataclass.NotificationParameter;

/**
 * 通知栏：下载进度通知
 */
public class NotificationUtil {

	private static final String CHANNEL_ID = "download";
	private static final NotificationUtil INSTANCE = new NotificationUtil();
	private int nextNotificationID = 1;

	public static NotificationUtil getInstance() {
		return INSTANCE;
	}

	/** 显示一条进度为 0 的下载通知，返回其参数，供下载过程中更新进度 */
	public synchronized NotificationParameter showNotificationInitialization(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("下载")
				.setContentText("下载0%")
				.setProgress(100, 0, false)
				.setOngoing(true);
		NotificationParameter parameter = new NotificationParameter();
		parameter.builder = builder;
		parameter.manager = manager;
		parameter.notificationID = nextNotificationID++;
		manager.notify(parameter.notificationID, builder.build());
		return parameter;
	}
}

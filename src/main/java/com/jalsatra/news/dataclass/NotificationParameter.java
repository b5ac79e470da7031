/*
 * Groups what is needed to update one download progress notification: its builder, the manager
 * that posts it, and its id.
 */
package com.jalsatra.news.dataclass;

import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;

/**
 * 一条下载进度通知：构造器、通知管理器和通知的 id
 */
public class NotificationParameter {
	public NotificationCompat.Builder builder;
	public NotificationManager manager;
	/**
	 * The same id must be reused for each update so the manager replaces the existing notification
	 * rather than adding another.
	 */
	public int notificationID;
}

/*
 * Reports a visit to a news detail page: it reads the stored user row, then posts the session,
 * token, item id and source type, and the entry and leave times through HttpHelper. Both callbacks
 * are empty, so the outcome is not used.
 */
package com.jalsatra.news.common;

import android.app.Activity;

import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VisitRecord {
	/**
	 * @param mContext
	 *            上下文
	 * @param mNewListInfo
	 *            列表信息
	 * @param into
	 *            进入时间
	 * @param out
	 *            离开时间
	 */
	public static void visitIntoDetailRecord(Activity mContext,
			NewListItemDataClass.NewListInfo mNewListInfo, Date into, Date out) {
		// A null list item sends nothing.
		if (mNewListInfo == null) {
			return;
		}
		UserDao userDao = new UserDao(mContext);
		// Row id 1 is read as the current user, and its session id and token are sent with the
		// visit.
		UserClass userinfo = userDao.queryForId(1);

		String url = "https://api.portal.example/user/visit/businessLog.html";
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", Configs.appId);
		params.put("sessionId", userinfo.getSessionId());
		params.put("token", userinfo.getToken());
		params.put("sourceId", mNewListInfo.getInformationId());
		params.put("sourceType", mNewListInfo.getSourceType());
		params.put("enterTime", formatTime(into));
		// A null leave time is sent as an empty string; the entry time is always formatted.
		params.put("leaveTime", out == null ? "" : formatTime(out));

		HttpHelper.getInstance().post(null, url, params, new RequestCallBack() {

			@Override
			public void onSuccess(String response) {
			}

			@Override
			public void onFailure(String e) {
			}
		});

	}

	/**
	 * Formats the date as year-month-day and 24-hour time to the second, with a fresh formatter on
	 * each call so callers never share one.
	 */
	private static String formatTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		return sdf.format(date);
	}
}

/*
 * Process-wide static settings: request constants, the current location written by the location
 * handler, and the news page font size. The font size is stored as a 1-based fontsize in setting
 * row 1 and turned into a WebView text zoom through two parallel arrays.
 */
package com.jalsatra.news.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.SettingClass;

/**
 * 全局配置
 */
public class Configs {
	/** 应用编号，每个请求都带上 */
	public static String appId = "1";
	/** 请求签名密钥，拼在最后一个参数后面做 MD5 */
	public static String key = "jalsatra-stub-key";
	/** 服务端返回此码表示需要登录 */
	public static final int WANT_LOGIN_CODE = 1001;
	public static final String INTENT_ERROR = "网络连接失败，请检查网络";
	public static String shareImageUrl = "http://api.news.example/img/share.png";
	/** 外部存储下的应用文件夹名 */
	public static final String APPSAVEADDRESS = "jalsatranews";
	/** 录像最长时间（毫秒）的 Intent 参数名 */
	public static final String VIDEOTIME = "videoTime";

	/** 当前位置，由定位结果填入 */
	public static String place = "";
	/**
	 * Kept as strings from the location result; empty until a location arrives.
	 */
	public static String lat = "";
	public static String lng = "";

	/** 新闻页字体大小，下标与设置表 fontsize 一致 */
	private static final String[] FONT_SIZE_NAMES = {"小", "中", "大", "特大"};
	/**
	 * Percent zoom for each size, in the same order and length as FONT_SIZE_NAMES, since one index
	 * reads both.
	 */
	private static final int[] FONT_SIZE_ZOOMS = {85, 100, 115, 130};

	/**
	 * 选择新闻页字体大小：写入设置第 1 行并作用到网页
	 */
	public static void showFontSizeAlert(final Activity context, final WebView webView) {
		final SettingDao settingDao = new SettingDao(context);
		final SettingClass setting = settingDao.queryForId(1);
		int checked = fontSizeIndex(setting);
		new AlertDialog.Builder(context).setTitle("字体设置")
				.setSingleChoiceItems(FONT_SIZE_NAMES, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Without setting row 1 the choice changes this page only and is not
						// saved.
						if (setting != null) {
							// Stored 1-based: choosing 大 (which = 2) writes 3.
							setting.setFontsize(which + 1);
							settingDao.update(setting);
						}
						webView.getSettings().setTextZoom(FONT_SIZE_ZOOMS[which]);
						dialog.dismiss();
					}
				}).show();
	}

	/** 按设置第 1 行的字体大小缩放网页，新闻页打开时调用 */
	public static void applyFontSize(Context context, WebView webView) {
		webView.getSettings().setTextZoom(FONT_SIZE_ZOOMS[fontSizeIndex(new SettingDao(context).queryForId(1))]);
	}

	/** 设置表 fontsize（1 起）对应的下标，没有设置时为“中” */
	private static int fontSizeIndex(SettingClass setting) {
		// Clamped to 0 to 3. Example: fontsize 3 gives 2 (zoom 115); fontsize 0 gives 0; fontsize
		// 7 gives 3 (zoom 130); no row gives 1 (zoom 100).
		return setting == null ? 1 : Math.max(0, Math.min(setting.fontsize - 1, FONT_SIZE_NAMES.length - 1));
	}
}

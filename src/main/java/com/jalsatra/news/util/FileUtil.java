package com.jalsatra.news.util;

import android.os.Environment;

import com.jalsatra.news.config.Configs;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具：拍照图片的存放路径
 */
public class FileUtil {

	/** 新拍照片的完整路径：外部存储/应用目录/camera/IMG_时间.jpg */
	public static String createFilePath() {
		String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Configs.APPSAVEADDRESS + "/camera/" + name;
	}

	/** 建好上级目录和空文件，返回该文件 */
	public static File createNewFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
}

/*
 * Fixed app-wide constants: a server address, a debug switch, a package name, and storage
 * directories under the app's internal data path and under external storage. BASE_DIR_SD reads
 * Environment.getExternalStorageDirectory() when the class is first loaded, and every SD
 * subdirectory path is built from it at that time.
 */
package com.jalsatra.news.util;

import android.os.Environment;

/**
 * 公共数据
 *
 */
public class CommonData {
    /**
     * Separate from Net.ISRELEASE_URL, which holds true; changing one has no effect on the other.
     */
    public static final boolean ISRELEASE_URL = false;          //true 是正式 false测试
   /**
    * URL and SEVER_HOST hold the same address as two separate constants, so editing one leaves the
    * other unchanged.
    */
   public static final String URL = "http://172.20.100.3:1014/" ;

    /**
     * 调试信息
     */
    public static final boolean DEBUG = false;

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.yjf.yqjr";

    /**
     * 内存基本目录
     */
    public static final String BASE_DIR_RAM = "/data/data/" + PACKAGE_NAME;

    /**
     * 内存图片目录
     */
    public static final String IMAMGE_DIR_RAM = BASE_DIR_RAM + "/image";

    /**
     * SD卡基本目录
     */
    public static final String BASE_DIR_SD = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + PACKAGE_NAME;

    /**
     * SD卡下载目录
     */
    public static final String DOWNLOAD_DIR_SD = BASE_DIR_SD + "/download";

    /**
     * SD卡图片目录
     */
    public static final String IMAMGE_DIR_SD = BASE_DIR_SD + "/image";

    /**
     * SD卡音频目录
     */
    public static final String AUDIO_DIR_SD = BASE_DIR_SD + "/audio";

    /**
     * SD卡头像目录
     */
    public static final String AVATAR_DIR_SD = BASE_DIR_SD + "/avatar";

    /**
     * SD卡日志目录
     */
    public static final String LOGGER_DIR_SD = BASE_DIR_SD + "/log";

    /**
     * 服务器地址
     */
    public static final String SEVER_HOST = "http://172.20.100.3:1014/";
}

/*
 * Holds two database file names and a shared schema version number of 1.
 */
package com.jalsatra.news.util;

public class Constants {

    public static final String DATABASE_NAME = "greendao.db";
    public static final String DATABASE_NAMELIST = "greendaolist.db";

    public static final int DATABASE_VERSION = 1;
}

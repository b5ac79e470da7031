/*
 * Static helpers that save and read single values in one private SharedPreferences file,
 * "save_shared_data". The runtime type of the value in setData, or of the default in getData,
 * picks the typed accessor. Only String, Long, Boolean, Float and Integer are handled.
 */
package com.jalsatra.news.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */

public class SPreferencesmyy {

    private static final String SP_NAME = "save_shared_data";

    /**
     * @param context
     * @param key
     * @param data    数据包类型,Object类型
     * @return 返回值是true如果成功写入shared
     */
    public static boolean setData(Context context, String key, Object data) {
        // A null context returns false without writing. An unsupported type such as Double also
        // writes nothing and returns false.
        boolean commitState = false;
        if (context == null)
            return commitState;

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        if (data instanceof String) {
            // commit writes synchronously and returns whether the write succeeded.
            commitState = sp.edit().putString(key, (String) data).commit();
        } else if (data instanceof Long) {
            commitState = sp.edit().putLong(key, (Long) data).commit();
        } else if (data instanceof Boolean) {
            commitState = sp.edit().putBoolean(key, (Boolean) data).commit();
        } else if (data instanceof Float) {
            commitState = sp.edit().putFloat(key, (Float) data).commit();
        } else if (data instanceof Integer) {
            commitState = sp.edit().putInt(key, (Integer) data).commit();
        }
        return commitState;
    }

    /**
     * @param context
     * @param key
     * @param defaultValues 数据类型,Object类型
     * @return 返回对应的数据类型
     */
    public static Object getData(Context context, String key,
                                 Object defaultValues) {
        // Stays null when the context is null or the default has an unsupported type, including a
        // null default.
        Object requireData = null;
        if (context == null)
            return requireData;

        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // Example: a default of 0 returns an Integer, while 0L returns a Long. Reading a key
        // stored under another type throws ClassCastException from SharedPreferences.
        if (defaultValues instanceof String) {
            requireData = sp.getString(key, (String) defaultValues);
        } else if (defaultValues instanceof Long) {
            requireData = sp.getLong(key, (Long) defaultValues);
        } else if (defaultValues instanceof Boolean) {
            requireData = sp.getBoolean(key, (Boolean) defaultValues);
        } else if (defaultValues instanceof Float) {
            requireData = sp.getFloat(key, (Float) defaultValues);
        } else if (defaultValues instanceof Integer) {
            requireData = sp.getInt(key, (Integer) defaultValues);
        }
        return requireData;
    }

}

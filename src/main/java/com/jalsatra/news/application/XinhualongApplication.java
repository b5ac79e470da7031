/*
 * Process-wide setup that runs before any activity. It keeps a static instance, starts xUtils and
 * hands HttpHelper an xUtils-based processor, sets up the image loader with defaults, seeds the
 * database on first run and loads the founder typeface. It also keeps a list of activities that
 * callers add to and remove from.
 */
package com.jalsatra.news.application;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;

import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.db.DBInitDatas;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.XutilsProcessor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化网络、图片加载、数据库和字体
 */
public class XinhualongApplication extends Application {
    private static XinhualongApplication instance;
    /** 方正字体 */
    public static Typeface TypeFaceFounder;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static XinhualongApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // xUtils is initialised before its processor is handed to HttpHelper.
        x.Ext.init(this);
        HttpHelper.init(new XutilsProcessor());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 设置第 1 行不存在即首次启动：写入栏目、设置和菜单
        if (new SettingDao(this).queryForId(1) == null) {
            new DBInitDatas(this).initDB();
        }
        // TypeFaceFounder stays null until this line has run.
        TypeFaceFounder = Typeface.createFromAsset(getAssets(), "fonts/font_founder.ttf");
    }

    public void addActivity(Activity activity) {
        // No duplicate check is made: adding twice keeps two entries, and remove drops only the
        // first.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}

/*
 * Keeps one process-wide list of open mall activities so they can be closed together. Pages
 * register with addActivity and leave with removeActivity. finishAllActivity finishes each
 * registered page that is not already finishing, then empties the list.
 */
package com.jalsatra.news.mall.logic;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城页面栈：登记打开的商城页面，需要时一起关闭以回到商城首页
 */
public class MallActContainer {
    private static final MallActContainer INSTANCE = new MallActContainer();

    private final List<Activity> activities = new ArrayList<Activity>();

    private MallActContainer() {
    }

    public static MallActContainer getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // The contains check stops an activity that registers twice from being listed twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭登记过且还没关闭的页面 */
    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

// Stand-in for Umeng Analytics' com.umeng.analytics.MobclickAgent: page statistics are not sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

package com.jalsatra.news.activity.threepage;

import android.support.v4.app.Fragment;

/**
 * 头条新闻：主页只声明此页（切换时隐藏），没有加入
 */
public class F3_threef extends Fragment {
}

package com.jalsatra.news.activity.secondpage;

import android.support.v4.app.Fragment;

/**
 * 政务：主页只声明此页（切换时隐藏），没有加入
 */
public class F2_secondf extends Fragment {
}

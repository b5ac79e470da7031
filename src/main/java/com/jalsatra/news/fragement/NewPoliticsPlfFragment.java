package com.jalsatra.news.fragement;

import android.support.v4.app.Fragment;

/**
 * 民生：主页只声明此页（切换时隐藏），没有加入
 */
public class NewPoliticsPlfFragment extends Fragment {
}

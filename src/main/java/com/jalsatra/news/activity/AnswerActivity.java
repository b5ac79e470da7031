/*
 * Web page activity whose showPage opens the URL from the "url" extra under the Q&A title.
 */
package com.jalsatra.news.activity;

import com.jalsatra.news.activity.webview.WebUrlActivity;

/**
 * 问答活动：打开给出的问答网页（extra url）
 */
public class AnswerActivity extends WebUrlActivity {

    @Override
    protected void showPage() {
        open("问答", getIntent().getStringExtra("url"));
    }
}

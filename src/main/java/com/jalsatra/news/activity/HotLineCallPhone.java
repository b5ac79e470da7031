/*
 * Confirmation screen for calling a hotline. It shows the number from the "phonesString" extra;
 * the call button opens the dialer with that number, and cancel just closes.
 */
package com.jalsatra.news.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalsatra.news.R;

/**
 * 拨打服务热线：显示号码，确认后交给拨号盘
 */
public class HotLineCallPhone extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotline_call_phone);
        final String phone = getIntent().getStringExtra("phonesString");
        ((TextView) findViewById(R.id.tvHotlinePhone)).setText(phone);
        findViewById(R.id.tvHotlineCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer and needs no call permission; the user
                // still has to press call. The page closes either way.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                finish();
            }
        });
        findViewById(R.id.tvHotlineCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

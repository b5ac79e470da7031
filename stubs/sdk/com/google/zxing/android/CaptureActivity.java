/*
 * Stand-in for the zxing-android capture screen (com.google.zxing.android.CaptureActivity).
 * There is no camera here: the "scanned" text is typed in and returned, as the real screen
 * returns a decoded code, under the extra "codedContent" with RESULT_OK.
 */
package com.google.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    public static final String DECODED_CONTENT_KEY = "codedContent";

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("扫描内容");
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(input.getText().toString());
            }
        });
        layout.addView(input);
        layout.addView(done);
        setContentView(layout);
    }

    /** Returns the text as the decoded content and closes, as a successful scan does. */
    private void deliver(String content) {
        Intent data = new Intent();
        data.putExtra(DECODED_CONTENT_KEY, content);
        setResult(RESULT_OK, data);
        finish();
    }
}

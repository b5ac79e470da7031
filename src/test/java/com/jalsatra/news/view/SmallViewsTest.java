/*
 * Checks that CustomFontTextView uses XinhualongApplication.TypeFaceFounder and that
 * CustomFontEditText uses some typeface other than the default. It also checks that LogUtil tags
 * its lines with the caller's file name and puts a bracketed file, method and line before the
 * message. Robolectric's ShadowLog captures the log lines.
 */
package com.jalsatra.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;

import com.jalsatra.news.application.XinhualongApplication;
import com.jalsatra.news.util.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The custom-font views carry the app's font; LogUtil tags lines with the caller's place. */
@RunWith(RobolectricTestRunner.class)
public class SmallViewsTest {

    @Test
    public void customFontViewsUseTheAppFont() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(XinhualongApplication.TypeFaceFounder);
        assertSame(XinhualongApplication.TypeFaceFounder, new CustomFontTextView(app).getTypeface());
        Typeface edit = new CustomFontEditText(app).getTypeface();
        assertNotNull(edit);
        assertNotSame(Typeface.DEFAULT, edit);
    }

    @Test
    public void logUtilTagsWithTheCallersFileMethodAndLine() {
        ShadowLog.clear();
        // The line number is read on the same source line as the LogUtil.e call, so it equals the
        // line LogUtil must report; splitting this statement across lines would break the expected
        // message.
        LogUtil.e("出错了"); int line = new Throwable().getStackTrace()[0].getLineNumber();
        LogUtil.i("", "信息");
        // Both lines are looked up under the caller's file name without ".java", so the tag comes
        // from the caller, not from the arguments.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SmallViewsTest");
        assertEquals(2, logs.size());
        // The expected form is the file, method and line joined by underscores in brackets, then a
        // colon and the text.
        assertEquals("[SmallViewsTest.java_logUtilTagsWithTheCallersFileMethodAndLine_" + line + "]:出错了", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(0).type);
        // Even with an empty tag argument, LogUtil.i must log under the caller-based tag, or this
        // second line would be missing from the lookup.
        assertTrue(logs.get(1).msg.endsWith("]:信息"));
    }
}

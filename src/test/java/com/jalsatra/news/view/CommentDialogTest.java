/*
 * Tests CommentDialog, built on a WebView with the JavaScript function name "onComment". Sending
 * must load a javascript: URL that calls that function with the trimmed, quote-escaped text, then
 * close the dialog. Blank input must show a toast and send nothing, and cancel must close without
 * sending. Sending must still work after the settings row is deleted. The send helper types into
 * the input, taps send and pumps the main looper.
 */
package com.jalsatra.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalsatra.news.R;
import com.jalsatra.news.dao.SettingDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The comment box hands the typed text to the page's JavaScript callback. */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {
    private WebView webView;
    private CommentDialog dialog;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        dialog = new CommentDialog(activity, webView, "onComment");
    }

    private void send(String text) {
        ((EditText) dialog.findViewById(R.id.etinputcommont)).setText(text);
        dialog.findViewById(R.id.btsendcomment).performClick();
        // Idling lets anything the click posted to the main looper run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsTrimmedTextToTheCallback() {
        assertTrue(dialog.isShowing());
        send("  好文章 \"赞\"  ");
        // Leading and trailing spaces are trimmed and each inner double quote becomes a
        // backslash-escaped quote inside the quoted argument, e.g. 好文章 "赞" is sent as "好文章 \"赞\"".
        assertEquals("javascript:onComment(\"好文章 \\\"赞\\\"\")", shadowOf(webView).getLastLoadedUrl());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusesEmptyText() {
        send("   ");
        // A fresh WebView has no last loaded URL, so null proves nothing was loaded.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelClosesWithoutSending() {
        ((EditText) dialog.findViewById(R.id.etinputcommont)).setText("不发了");
        dialog.findViewById(R.id.tvcommentcancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void sendsWithoutTheSettingsRow() {
        SettingDao settings = new SettingDao(RuntimeEnvironment.getApplication());
        // Row 1 of the settings is deleted before a new dialog is built, so this checks that
        // creating the dialog and sending both work with the row absent.
        settings.delete(settings.queryForId(1));
        dialog = new CommentDialog((Activity) webView.getContext(), webView, "onComment");
        send("好文章");
        assertEquals("javascript:onComment(\"好文章\")", shadowOf(webView).getLastLoadedUrl());
    }
}

/*
 * Shared steps for the mall tests: logging in through the real login screen and adding an address
 * through the list's editor. Each step builds the next activity from the intent the previous tap
 * started. It then polls with AppRun.waitFor until the asynchronous work shows. addAddress chains
 * openEditor and pickDefaultRegion, then hands the editor's result back to the list by hand, since
 * Robolectric does not deliver it.
 */
package com.jalsatra.news.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsatra.news.AppRun;
import com.jalsatra.news.R;
import com.jalsatra.news.activity.firstpage.LoginActivity;
import com.jalsatra.news.mall.activity.AddrListActivity;
import com.jalsatra.news.mall.activity.EditAddrActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Waiting for the stand-in's answers, logging in through the login screen, screenshots. */
public final class MallTestSupport {
    private MallTestSupport() {
    }

    /** Logs the stand-in's user 13800000001 in with the SMS code, the way the app does. */
    public static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_code)).setText("123456");
        login.findViewById(R.id.tv_login_submit).performClick();
        // Waits until the login screen finishes itself, the sign that the submit went through
        // before any mall screen is built.
        AppRun.waitFor(login::isFinishing);
    }

    /** Opens the editor the way the list's add button does, once the regions have arrived. */
    public static EditAddrActivity openEditor(AddrListActivity list) {
        list.findViewById(R.id.mall_addr_add).performClick();
        // The editor is started for a result, so it is taken from the for-result queue and checked
        // for its class.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EditAddrActivity.class.getName(), started.intent.getComponent().getClassName());
        final EditAddrActivity edit = Robolectric.buildActivity(EditAddrActivity.class, started.intent).setup().get();
        // Polling on the location field's enabled state keeps the test from tapping it before the
        // picker can open.
        AppRun.waitFor(() -> edit.findViewById(R.id.mall_addr_edit_location).isEnabled());
        return edit;
    }

    /** Takes the picker's default region with its confirm button. */
    public static String pickDefaultRegion(EditAddrActivity edit) {
        edit.findViewById(R.id.mall_addr_edit_location).performClick();
        // The picker is a PopupWindow, so it is found through the application shadow and not among
        // the activity's views.
        PopupWindow picker = shadowOf(edit.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.mall_picker_submit).performClick();
        return ((TextView) edit.findViewById(R.id.mall_addr_edit_location_content)).getText().toString();
    }

    public static void addAddress(AddrListActivity list, String name) {
        final EditAddrActivity edit = openEditor(list);
        pickDefaultRegion(edit);
        ((EditText) edit.findViewById(R.id.mall_addr_edit_name)).setText(name);
        ((EditText) edit.findViewById(R.id.mall_addr_edit_tel)).setText("13900000002");
        ((EditText) edit.findViewById(R.id.mall_addr_edit_detail_addr)).setText("太极大道2号");
        edit.findViewById(R.id.mall_addr_edit_submit).performClick();
        // The editor finishes only once the save is done. Its RESULT_OK is then passed to the list
        // as the answer to its add request.
        AppRun.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(list).receiveResult(new Intent(list, EditAddrActivity.class), Activity.RESULT_OK, null);
    }
}

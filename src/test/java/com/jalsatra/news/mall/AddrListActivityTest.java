/*
 * Checks the mall's address book against StubServer: an empty list at first, the region picker,
 * the required name check, adding two addresses, moving the default to the second, and deleting
 * the first. MallTestSupport handles login, opening the editor and picking the region. The list's
 * adapter is read directly, and waitFor covers the replies that arrive on other threads.
 */
package com.jalsatra.news.mall;

import com.jalsatra.news.AppRun;

import static com.jalsatra.news.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalsatra.news.R;
import com.jalsatra.news.mall.activity.AddrListActivity;
import com.jalsatra.news.mall.activity.EditAddrActivity;
import com.jalsatra.news.mall.vo.AddrInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Addresses are added with the region picker, made default and deleted; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddrListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    private static View row(ListView listView, int position, int id) {
        // Builds a fresh row view from the adapter with no convertView, so tapping works whether
        // or not the ListView has laid out its children.
        return listView.getAdapter().getView(position, null, listView).findViewById(id);
    }

    @Test
    public void addressIsAddedMadeDefaultAndDeleted() throws Exception {
        MallTestSupport.login();
        AddrListActivity list = Robolectric.buildActivity(AddrListActivity.class).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.mall_addr_list_view);
        // The empty marker becomes visible once the first load comes back with no addresses.
        waitFor(() -> list.findViewById(R.id.mall_addr_not_found).getVisibility() == View.VISIBLE);

        EditAddrActivity edit = MallTestSupport.openEditor(list);
        MallTestSupport.pickDefaultRegion(edit);
        ((EditText) edit.findViewById(R.id.mall_addr_edit_tel)).setText("13900000002");
        ((EditText) edit.findViewById(R.id.mall_addr_edit_detail_addr)).setText("太极大道2号");
        edit.findViewById(R.id.mall_addr_edit_submit).performClick();
        // Phone, detail address and region are filled but the name is empty, so submit shows a
        // toast and the editor stays open.
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        MallTestSupport.addAddress(list, "张三");
        waitFor(() -> listView.getAdapter().getCount() == 1);
        MallTestSupport.addAddress(list, "李四");
        waitFor(() -> listView.getAdapter().getCount() == 2);
        AddrInfo first = (AddrInfo) listView.getAdapter().getItem(0);
        final AddrInfo second = (AddrInfo) listView.getAdapter().getItem(1);
        // The first address added becomes the default ("1").
        assertEquals("1", first.getIsDefault());
        // The full address joins the picker's three parts without their spaces and then the
        // detail: 重庆市 + 县 + 秀山县 + 太极大道2号.
        assertEquals("重庆市县秀山县太极大道2号", second.getFullAddress());

        row(listView, 1, R.id.mall_addr_list_item_default).performClick();
        // The test polls the same AddrInfo objects it read earlier, so it expects the default
        // change to update those objects in place. The first one should then read "0".
        waitFor(() -> "1".equals(second.getIsDefault()));
        assertEquals("0", first.getIsDefault());
        AppRun.screenshot(list, "mall_addr_list");

        // Row 0 is 张三. After the confirm, only 李四 should remain.
        row(listView, 0, R.id.mall_addr_list_item_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> listView.getAdapter().getCount() == 1);
        assertEquals("李四", ((AddrInfo) listView.getAdapter().getItem(0)).getRecivier());
    }

    /** OptionsWindowHelper moves 重庆 (index 21 in the answer) to 25, which the picker selects by default. */
    @Test
    public void pickerOpensOnChongqing() {
        MallTestSupport.login();
        AddrListActivity list = Robolectric.buildActivity(AddrListActivity.class).setup().get();
        EditAddrActivity edit = MallTestSupport.openEditor(list);
        assertEquals("重庆市 县 秀山县", MallTestSupport.pickDefaultRegion(edit));
    }
}

/*
 * Drives the points mall end to end under Robolectric against a local StubServer. Each test logs
 * in through the real login screen, builds an activity, taps its views, and follows the intent a
 * tap starts by building the next activity from it. Robolectric does not launch started
 * activities, so results going back are handed over by hand with receiveResult, using what the
 * finished child recorded. The server starts once for the class, is reset before every test and
 * stops after. The failed-detail test stops it for a while and restarts it in a finally block, so
 * the tests after it still find it running.
 */
package com.jalsatra.news.mall;

import com.jalsatra.news.AppRun;

import static com.jalsatra.news.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.webview.BottomLifeWebView;
import com.jalsatra.news.mall.activity.AddrListActivity;
import com.jalsatra.news.mall.activity.ExchangeGoodsActivity;
import com.jalsatra.news.mall.activity.ExchangeRecordsActivity;
import com.jalsatra.news.mall.activity.GoodsOutActivity;
import com.jalsatra.news.mall.activity.MallMainActivity;
import com.jalsatra.news.mall.vo.ExchangeRecords;
import com.jalsatra.news.mall.widget.MallGridView;
import com.jalsatra.news.view.XListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** From a goods card to the exchange by post to a new address; the balance drops and a record is added. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchangeGoodsActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Each test starts from the server's reset state, so one test's exchange or new address does
     * not shift the counts another test waits for.
     */
    @Before
    public void resetServer() {
        StubServer.reset();
    }

    /**
     * Checks the intent's target before building it, so a wrong route fails here with both class
     * names and not later with a cast or missing-view error. setup() runs create, start and
     * resume.
     */
    private static <T extends Activity> T follow(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void exchangeByPostToANewAddress() throws Exception {
        MallTestSupport.login();
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class).setup().get();
        final XListView sections = (XListView) mall.findViewById(R.id.mall_main_list_view);
        // A count of 5 means header, banner, two sections and footer, which makes position 2 the
        // first section.
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 5);
        // Inflates the first section's row outside the list and taps its first goods card. The
        // click only records a started activity, which follow then picks up.
        MallGridView grid = (MallGridView) sections.getAdapter().getView(2, null, sections).findViewById(R.id.mall_main_list_item_gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_goods_list_layout).performClick();

        BottomLifeWebView goods = follow(shadowOf(mall).getNextStartedActivity(), BottomLifeWebView.class);
        AppRun.screenshot(goods, "mall_goods_page");
        goods.findViewById(R.id.tv_bottom_life_exchange).performClick();
        // The exchange screen is started for a result, so it is taken from the for-result queue.
        // goodsId 101 is the cup that the first goods card leads to.
        ShadowActivity.IntentForResult toExchange = shadowOf(goods).getNextStartedActivityForResult();
        assertEquals("101", toExchange.intent.getStringExtra("goodsId"));
        final ExchangeGoodsActivity exchange = follow(toExchange.intent, ExchangeGoodsActivity.class);
        final TextView name = (TextView) exchange.findViewById(R.id.exchange_goods_name);
        // The name is filled in from an asynchronous detail load, so the test polls for it before
        // tapping anything.
        waitFor(() -> "保温杯".equals(name.getText().toString()));

        // post is preselected and needs an address
        exchange.findViewById(R.id.exchange_goods_submit).performClick();
        // The refusal comes as a toast and the screen stays open for the address step.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        exchange.findViewById(R.id.exchange_goods_not_addr_layout).performClick();
        // Tapping the empty address area starts the address list for a result.
        final AddrListActivity addresses = follow(shadowOf(exchange).getNextStartedActivityForResult().intent, AddrListActivity.class);
        // addAddress goes through the editor and returns its result to the list, which must then
        // hold exactly the one new address.
        MallTestSupport.addAddress(addresses, "王五");
        final ListView addressList = (ListView) addresses.findViewById(R.id.mall_addr_list_view);
        waitFor(() -> addressList.getAdapter().getCount() == 1);
        // Picking the row makes the list record RESULT_OK with the chosen address. That result
        // intent is then passed to the exchange screen by hand.
        addressList.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        // The request intent names AddrListActivity so Robolectric can tie this result to the
        // earlier startActivityForResult.
        shadowOf(exchange).receiveResult(new Intent(exchange, AddrListActivity.class), Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals(View.VISIBLE, exchange.findViewById(R.id.exchange_goods_select_addr_layout).getVisibility());
        assertEquals("王五", ((TextView) exchange.findViewById(R.id.exchange_goods_addr_name)).getText().toString());
        AppRun.screenshot(exchange, "mall_exchange");

        // Clears earlier started intents so the wait below sees only what this submit starts.
        shadowOf(exchange).clearNextStartedActivities();
        exchange.findViewById(R.id.exchange_goods_submit).performClick();
        // The exchange request is asynchronous, and the success page is started only after the
        // server answers.
        waitFor(() -> shadowOf(exchange).peekNextStartedActivityForResult() != null);
        Intent done = shadowOf(exchange).getNextStartedActivityForResult().intent;
        // The success page is the same web view class as the goods page and is told apart by its
        // source extra.
        assertEquals("finish", done.getStringExtra("source"));
        BottomLifeWebView success = follow(done, BottomLifeWebView.class);
        // Backing out of the success page sets RESULT_OK. Once that result is delivered, the
        // exchange screen sets its own RESULT_OK and finishes.
        success.findViewById(R.id.llCommonTitleBack).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
        shadowOf(exchange).receiveResult(done, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(exchange).getResultCode());
        assertEquals(true, exchange.isFinishing());

        // A fresh records screen loads from the server again, so the new exchange must already be
        // stored there.
        ExchangeRecordsActivity records = Robolectric.buildActivity(ExchangeRecordsActivity.class).setup().get();
        final XListView recordList = (XListView) records.findViewById(R.id.mall_exchange_records_list_view);
        // the new record and the seeded one, between the list's header and footer
        waitFor(() -> recordList.getAdapter().getCount() == 4);
        // Position 1 is the first row after the header, the new record. Spending 200 points leaves
        // 300 of the 500 balance that the mall home shows.
        ExchangeRecords.ExchangeInfo record = (ExchangeRecords.ExchangeInfo) recordList.getItemAtPosition(1);
        assertEquals("保温杯", record.getGoodsName());
        assertEquals("200", record.getConsumePoint());
        assertEquals("300", record.getSurplusPoint());
        AppRun.screenshot(records, "mall_records");
    }

    /** A refused exchange (sold out) shows the server's message and lets the user try again. */
    @Test
    public void refusedExchangeStays() {
        MallTestSupport.login();
        // Built directly with goodsId 103 instead of through the mall, so only the exchange screen
        // is exercised.
        final ExchangeGoodsActivity exchange = Robolectric.buildActivity(ExchangeGoodsActivity.class,
                new Intent().putExtra("goodsId", "103")).setup().get();
        final TextView name = (TextView) exchange.findViewById(R.id.exchange_goods_name);
        waitFor(() -> "环保袋".equals(name.getText().toString()));
        // Switches away from the preselected post delivery, so no address is needed and the submit
        // goes to the server.
        exchange.findViewById(R.id.mall_exchange_goods_receive_ways_go_layout).performClick();
        exchange.findViewById(R.id.exchange_goods_submit).performClick();
        // The toast carries the server's refusal. The screen must stay open with submit enabled
        // again so the user can retry.
        waitFor(() -> "商品已兑完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, exchange.isFinishing());
        assertEquals(true, exchange.findViewById(R.id.exchange_goods_submit).isEnabled());
    }

    /** The goods detail cannot be had (server down): the page says so and closes instead of waiting for a tap. */
    @Test
    public void failedDetailClosesThePage() {
        MallTestSupport.login();
        // Stopping the server makes the detail request fail. The finally block restarts it because
        // the later tests and the class teardown expect it running.
        StubServer.stop();
        try {
            final ExchangeGoodsActivity exchange = Robolectric.buildActivity(ExchangeGoodsActivity.class,
                    new Intent().putExtra("goodsId", "101")).setup().get();
            // No tap is needed here: the failure alone must finish the screen.
            waitFor(exchange::isFinishing);
            assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        } finally {
            StubServer.start();
        }
    }

    /** A received record of goods no longer on sale: 再次兑换, then "返回商城" closes the registered mall pages. */
    @Test
    public void goodsOutReturnsToTheMall() {
        MallTestSupport.login();
        ExchangeRecordsActivity records = Robolectric.buildActivity(ExchangeRecordsActivity.class).setup().get();
        final XListView recordList = (XListView) records.findViewById(R.id.mall_exchange_records_list_view);
        // Three rows are the header, the one seeded record and the footer.
        waitFor(() -> recordList.getAdapter().getCount() == 3);
        // getView inflates row 1, the seeded record, so its text and its button can be read and
        // tapped.
        View row = recordList.getAdapter().getView(1, null, recordList);
        String content = ((TextView) row.findViewById(R.id.mall_exchange_records_list_item_content)).getText().toString();
        assertTrue(content, content.startsWith("您兑换了【耳机】，消耗积分1500,"));
        TextView again = (TextView) row.findViewById(R.id.mall_exchange_records_list_item_look);
        assertEquals("再次兑换", again.getText().toString());
        again.performClick();
        // Tapping 再次兑换 on goods no longer on sale opens the sold-out page, not the exchange
        // screen.
        GoodsOutActivity out = follow(shadowOf(records).getNextStartedActivity(), GoodsOutActivity.class);
        out.findViewById(R.id.mall_goods_out_back_mall).performClick();
        // 返回商城 must finish both the sold-out page and the records page behind it.
        assertEquals(true, out.isFinishing());
        assertEquals(true, records.isFinishing());
    }
}

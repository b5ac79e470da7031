package com.jalsatra.news.mall;

import com.jalsatra.news.AppRun;

import static com.jalsatra.news.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.mall.activity.MallMainActivity;
import com.jalsatra.news.mall.activity.MoreGoodsActivity;
import com.jalsatra.news.mall.widget.MallGridView;
import com.jalsatra.news.mall.vo.index.ShopList;
import com.jalsatra.news.view.XListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.StubServer;

/** The mall home shows the user's balance, the banner and the sections of index.html. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallMainActivityTest {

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

    @Test
    public void homeShowsBalanceAndSections() throws Exception {
        MallTestSupport.login();
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class).setup().get();
        final TextView balance = (TextView) mall.findViewById(R.id.mall_main_integral_surplus);
        final XListView list = (XListView) mall.findViewById(R.id.mall_main_list_view);
        // header (pull), banner header, two sections of the first page, footer
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals("积分余额  500", balance.getText().toString());
        assertEquals("生活用品", ((ShopList) list.getItemAtPosition(2)).getConfigCommonTypeName());
        assertEquals("数码配件", ((ShopList) list.getItemAtPosition(3)).getConfigCommonTypeName());
        AppRun.screenshot(mall, "mall_main");
    }

    /** A section's "more" page with no stored user row (as the page's own points button allows): the goods load. */
    @Test
    public void moreGoodsWithoutAUserRow() {
        XListView list = openMore(Robolectric.buildActivity(MallMainActivity.class).setup().get());
        MallGridView grid = (MallGridView) list.getAdapter().getView(1, null, list).findViewById(R.id.mall_more_list_item_gridview);
        assertEquals(3, grid.getAdapter().getCount());
    }

    /** The one row of the "more" list, inflated again after its first bind, still shows the goods grid. */
    @Test
    public void moreGoodsRowMadeAgainShowsTheGrid() {
        MallTestSupport.login();
        XListView list = openMore(Robolectric.buildActivity(MallMainActivity.class).setup().get());
        list.getAdapter().getView(1, null, list);
        MallGridView grid = (MallGridView) list.getAdapter().getView(1, null, list).findViewById(R.id.mall_more_list_item_gridview);
        assertEquals(3, grid.getAdapter().getCount());
    }

    /** Taps the first section's "more" and waits for its page's list (header, the one row, footer). */
    private static XListView openMore(MallMainActivity mall) {
        final XListView sections = (XListView) mall.findViewById(R.id.mall_main_list_view);
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 5);
        sections.getAdapter().getView(2, null, sections).findViewById(R.id.mall_main_list_item_more).performClick();
        Intent intent = shadowOf(mall).getNextStartedActivity();
        assertEquals(MoreGoodsActivity.class.getName(), intent.getComponent().getClassName());
        MoreGoodsActivity more = Robolectric.buildActivity(MoreGoodsActivity.class, intent).setup().get();
        final XListView list = (XListView) more.findViewById(R.id.mall_more_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return list;
    }
}

/*
 * Tests goods search against StubServer: typing a keyword and tapping search fills the list with
 * matching goods and writes the keyword to the local history table. That table is read back
 * through SearchGoodsDao. A second search with the same keyword must still leave a single history
 * row. Tapping the field then shows a popup whose list offers the stored keyword.
 */
package com.jalsatra.news.mall;

import com.jalsatra.news.AppRun;

import static com.jalsatra.news.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.jalsatra.news.R;
import com.jalsatra.news.dao.SearchGoodsDao;
import com.jalsatra.news.dataclass.SearchGoodsDataClass;
import com.jalsatra.news.mall.activity.SearchGoodsActivity;
import com.jalsatra.news.mall.vo.index.GoodsDetail;
import com.jalsatra.news.view.XListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stub.StubServer;

/** Goods search: a keyword finds goods and stays in the history, which offers it again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchGoodsActivityTest {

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
    public void searchFindsGoodsAndKeepsTheKeyword() throws Exception {
        MallTestSupport.login();
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.mall_search_content);
        final XListView list = (XListView) search.findViewById(R.id.mall_search_list_view);
        // The spaces around the keyword are trimmed, so the history later holds 杯 and not the
        // padded text.
        keyword.setText(" 杯 ");
        search.findViewById(R.id.mall_search).performClick();
        // pull header + one hit + footer
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("保温杯", ((GoodsDetail) list.getItemAtPosition(1)).getGoodsName());
        AppRun.screenshot(search, "mall_search");

        // Reads the history straight from the local database the activity wrote, not from the
        // screen.
        List<SearchGoodsDataClass> history = new SearchGoodsDao(search).queryForAll();
        assertEquals(1, history.size());
        assertEquals("杯", history.get(0).getRecord());

        // the same keyword again adds no second record; the history pops up under the field
        search.findViewById(R.id.mall_search).performClick();
        // The repeated search reloads the same single hit before the history is counted again.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(1, new SearchGoodsDao(search).queryForAll().size());
        // Tapping the field opens the history popup, which is reached through the application
        // shadow as the latest PopupWindow.
        keyword.performClick();
        ListView pop = (ListView) shadowOf(search.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvlist_news_search_pop);
        assertEquals("杯", ((SearchGoodsDataClass) pop.getItemAtPosition(0)).getRecord());
    }
}

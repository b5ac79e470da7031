package com.jalsatra.news.mall;

import com.jalsatra.news.AppRun;

import static com.jalsatra.news.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.mall.activity.MallMainActivity;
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

/** J16: the mall home shows the user's balance, the banner and the sections of index.html. */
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
}

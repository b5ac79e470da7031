/*
 * Checks JumpControl's routing of news items built by NewsRun.item. Each call is made from a
 * NewsSearchActivity host, and the started intent is taken from the host's shadow and checked for
 * its target class. That screen is then built from the intent to confirm it shows the item, mostly
 * through the URL its WebView last loaded. Also checks ParamControl's column-to-list-type mapping
 * with plain values. The last test runs the news search opened from the main tab, whose keyword is
 * kept in shared preferences.
 */
package com.jalsatra.news.news;

import com.jalsatra.news.AppRun;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.AnswerActivity;
import com.jalsatra.news.activity.BigPicActivity;
import com.jalsatra.news.activity.ChainWebView;
import com.jalsatra.news.activity.DirectSeedingActivity;
import com.jalsatra.news.activity.MapActivity;
import com.jalsatra.news.activity.NewDetailActivity;
import com.jalsatra.news.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.jalsatra.news.activity.NewsSearchActivity;
import com.jalsatra.news.activity.VideoDetailActivity;
import com.jalsatra.news.activity.main.MainActicityBottomMenu;
import com.jalsatra.news.activity.webview.ActWebView;
import com.jalsatra.news.control.JumpControl;
import com.jalsatra.news.control.ParamControl;
import com.jalsatra.news.dataclass.NewListItemDataClass.NewListInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JumpControl sends each kind of item to its screen, which shows that item; the news search from the news tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JumpControlTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void reset() {
        StubServer.reset();
    }

    private NewsSearchActivity host() {
        // A fresh NewsSearchActivity serves as the host that each jump starts from.
        return Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
    }

    /** The intent JumpControl started from the host, checked for its screen. */
    private Intent started(android.app.Activity host, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive jumps in order.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String loadedUrl(android.app.Activity screen, int webViewId) {
        // Only the WebView's last loaded URL is read; the page itself is not rendered.
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void eachListRouteOpensItsScreenWithTheItem() throws Exception {
        NewsSearchActivity host = host();

        NewListInfo article = NewsRun.item("3001", "新增三条公交线路", "2", "2");
        // After the jump the item's view count reads 11, and the passed index 4 reaches the intent
        // as newsIndex.
        JumpControl.commonJumpActivity(host, article, "1611", 4, 291);
        Intent intent = started(host, NewDetailActivity.class);
        assertEquals("11", article.getViewCount());
        assertEquals(4, intent.getIntExtra("newsIndex", -1));
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        assertEquals(article.getUrl(), loadedUrl(detail, R.id.wvNewDetail));
        AppRun.screenshot(detail, "news_detail");

        NewListInfo video = NewsRun.item("3201", "视频：江东街道文艺汇演", "5", "2");
        // The content URL set here must reach the player as the videourl extra.
        video.setContentUrl("http://api.news.example/img/show.mp4");
        JumpControl.commonJumpActivity(host, video, "1617", 0, 291);
        intent = started(host, VideoDetailActivity.class);
        assertEquals(video.getContentUrl(), intent.getStringExtra("videourl"));
        VideoDetailActivity player = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertEquals(video.getTitle(), ((TextView) player.findViewById(R.id.tvVideoTitle)).getText().toString());

        JumpControl.commonJumpActivity(host, NewsRun.item("3101", "图集：乌江春色", "1", "1"), "1618", 0, 291);
        assertEquals("3101", started(host, BigPicActivity.class).getStringExtra("informationId"));

        NewListInfo live = NewsRun.item("3002", "直播", "2", "2");
        // Setting type 4 on an item that otherwise matches the article sends it to the live screen
        // instead of the detail page.
        live.setType("4");
        JumpControl.commonJumpActivity(host, live, "1611", 1, 291);
        intent = started(host, DirectSeedingActivity.class);
        assertEquals(live.getUrl(), loadedUrl(Robolectric.buildActivity(DirectSeedingActivity.class, intent).setup().get(), R.id.wvNewsWeb));

        NewListInfo chain = NewsRun.item("3003", "链接", "3", "2");
        chain.setUrl("http://www.portal.example/install/index.html?id=6");
        // Link items go through jumpAdapter instead of commonJumpActivity. The URL set on the item
        // is what ChainWebView loads.
        JumpControl.jumpAdapter(host, host, chain, "1616", 2, false);
        intent = started(host, ChainWebView.class);
        assertEquals(chain.getUrl(), loadedUrl(Robolectric.buildActivity(ChainWebView.class, intent).setup().get(), R.id.wvNewsWeb));

        JumpControl.commonJumpActivity(host, NewsRun.item("3301", "专题", "2", "3"), "1619", 0, 291);
        intent = started(host, NewDetailZhuanTiActivity_AndroidCreate.class);
        NewDetailZhuanTiActivity_AndroidCreate special = Robolectric.buildActivity(NewDetailZhuanTiActivity_AndroidCreate.class, intent).setup().get();
        final ListView items = (ListView) special.findViewById(R.id.lvZhuanTi);
        // The special topic's list fills asynchronously, so the test waits for at least one row.
        AppRun.waitFor(() -> items.getAdapter().getCount() > 0);
        AppRun.screenshot(special, "news_special");
    }

    @Test
    public void pageLinksOpenAnswerMapAndOuterPages() {
        NewsSearchActivity host = host();
        NewListInfo answer = NewsRun.item("1", "问答", "2", "8");
        JumpControl.HtmlJumpActivity(host, answer, "");
        // The answer page is started for a result with request code 1001, so it is read from the
        // for-result queue and not the plain one.
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1001, forResult.requestCode);
        Intent intent = forResult.intent;
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(answer.getUrl(), loadedUrl(Robolectric.buildActivity(AnswerActivity.class, intent).setup().get(), R.id.wvNewsWeb));

        NewListInfo map = NewsRun.item("2", "地图", "2", "9");
        JumpControl.HtmlJumpActivity(host, map, "");
        intent = started(host, MapActivity.class);
        assertEquals(map.getUrl(), loadedUrl(Robolectric.buildActivity(MapActivity.class, intent).setup().get(), R.id.wvNewsWeb));

        NewListInfo outer = NewsRun.item("3", "外接", "2", "99");
        JumpControl.HtmlJumpActivity(host, outer, "");
        intent = started(host, ActWebView.class);
        assertEquals(outer.getUrl(), loadedUrl(Robolectric.buildActivity(ActWebView.class, intent).setup().get(), R.id.wvNewsWeb));
    }

    @Test
    public void columnsMapToTheirListTypes() {
        // The cases are: a mapped column gives its type whatever the second argument is, and an
        // empty column falls back to the second argument. With both null, or with 1611 and null,
        // the result is 1.
        assertEquals("19", ParamControl.getColumnsType("2190", null));
        assertEquals("2", ParamControl.getColumnsType("880", "5"));
        assertEquals("23", ParamControl.getColumnsType("", "23"));
        assertEquals("1", ParamControl.getColumnsType(null, null));
        assertEquals("1", ParamControl.getColumnsType("1611", null));
    }

    @Test
    public void searchOpensFromTheNewsTabListsMatchesKeepsTheKeywordAndRefusesAnEmptyOne() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        main.findViewById(R.id.top_bar_main_search).performClick();
        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class, started(main, NewsSearchActivity.class)).setup().get();
        search.findViewById(R.id.tvNewsSearch).performClick();
        // Searching with the field empty is refused with a toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((TextView) search.findViewById(R.id.etNewsSearch)).setText("公交");
        search.findViewById(R.id.tvNewsSearch).performClick();
        final ListView list = (ListView) search.findViewById(R.id.lvNewsSearch);
        // Results come from the server, so the list is polled until it has rows.
        AppRun.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("新增三条公交线路", ((NewListInfo) list.getAdapter().getItem(0)).getTitle());
        AppRun.screenshot(search, "news_search");

        shadowOf(list).performItemClick(0);
        assertEquals(NewDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // By this point the keyword is stored in shared preferences under news_search_history.
        assertEquals("公交", com.jalsatra.news.util.SPreferencesmyy.getData(search, "news_search_history", ""));
    }
}

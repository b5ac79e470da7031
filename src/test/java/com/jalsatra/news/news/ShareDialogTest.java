/*
 * Exercises ShareDialog as BaseTools.openShareDialog builds it, against StubServer: sharing to a
 * platform, praise, collect and uncollect, reporting, font size and deleting one's own shoot. open
 * turns a fixed test item into a ShareDialogBean through
 * HomePagerReadilyShootFragement.shareBeanOf and passes the item names the dialog should add, with
 * a NewsSearchActivity host and no WebView unless a host and page are given. tap finds a grid cell
 * by its shown label, so the tests name items instead of counting positions. Outcomes are read
 * from State's lists, from ShareAction.SHARED, and from the latest toast or dialog.
 */
package com.jalsatra.news.news;

import com.jalsatra.news.AppRun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.MyReadilyShootActivity;
import com.jalsatra.news.activity.NewDetailActivity;
import com.jalsatra.news.activity.NewsSearchActivity;
import com.jalsatra.news.activity.ShareDialog;
import com.jalsatra.news.activity.firstpage.MyPraisedActivity;
import com.jalsatra.news.dataclass.NewListItemDataClass.NewListInfo;
import com.jalsatra.news.dataclass.ShareDialogBean;
import com.jalsatra.news.fragement.HomePagerReadilyShootFragement;
import com.jalsatra.news.util.BaseTools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stub.State;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share dialog's share, praise, collect, report, delete and font size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDialogTest {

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
        // SHARED is cleared as well as the server, so get(0) in a test is that test's own share.
        ShareAction.SHARED.clear();
    }

    private ShareDialog open(String... items) {
        // The default host has no article page, which
        // fontSizeIsRefusedWithoutAWebPageAndKeptForTheNextArticle relies on.
        return open(Robolectric.buildActivity(NewsSearchActivity.class).setup().get(), null, items);
    }

    private ShareDialog open(Activity host, WebView page, String... items) {
        ShareDialogBean bean = HomePagerReadilyShootFragement.shareBeanOf(NewsRun.item("3001", "新增三条公交线路", "2", "2"));
        return BaseTools.getInstance().openShareDialog(host, page, items, bean, null, 0, null, null);
    }

    private WebView detailPage(String id, String title) {
        Intent intent = new Intent().putExtra("newscontent", NewsRun.item(id, title, "2", "2"));
        // The WebView's context is the detail activity, which is later used as the host when a
        // page is passed.
        return (WebView) Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get().findViewById(R.id.wvNewDetail);
    }

    /** Taps the dialog's item of that name, as its grid shows it. */
    private View tap(ShareDialog dialog, String name) {
        GridView grid = (GridView) dialog.findViewById(R.id.gvshareview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each pass builds a new cell from the adapter rather than finding the one on screen,
            // then matches its tvshare_name text.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) cell.findViewById(R.id.tvshare_name)).getText().toString())) {
                cell.findViewById(R.id.llshare_item).performClick();
                return cell;
            }
        }
        // A name the grid does not show fails the test here instead of silently tapping nothing.
        throw new AssertionError("no item " + name);
    }

    @Test
    public void sharingLogsTheShareAndShowsThePoints() throws Exception {
        AppRun.login();
        // Only 收藏 and 举报 are passed, yet 'QQ好友' is tapped below, so the platform items come with
        // the dialog itself.
        ShareDialog dialog = open("收藏", "举报");
        AppRun.screenshot(dialog.getWindow().getDecorView(), "share_dialog");
        tap(dialog, "QQ好友");
        assertEquals(SHARE_MEDIA.QQ, ShareAction.SHARED.get(0).getPlatform());
        // The share target is the item's share URL, as NewsRun.item sets it.
        assertEquals("http://h5.newsportal.example/h5/news.html?id=3001", ShareAction.SHARED.get(0).getTargetUrl());
        AppRun.waitFor(() -> NewsRun.count(State.shares) == 1 && ShadowToast.getLatestToast() != null);
        // The server records the QQ share with platform "3".
        assertEquals("3", State.shares.get(0).get("platform").getAsString());
        TextView points = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_integral_count_custom_dialog);
        assertEquals("+2", points.getText().toString());
        // A completed share closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void praiseIsListedWithItsTimeCollectTogglesAndAFourthReportReasonIsRefused() throws Exception {
        AppRun.login();
        ShareDialog dialog = open("赞", "收藏", "举报");
        tap(dialog, "赞");
        AppRun.waitFor(() -> NewsRun.count(State.praises) == 1);
        MyPraisedActivity praised = Robolectric.buildActivity(MyPraisedActivity.class).setup().get();
        ListView praises = (ListView) praised.findViewById(R.id.lvMyList);
        AppRun.waitFor(() -> praises.getAdapter() != null && praises.getAdapter().getCount() == 1);
        TextView time = (TextView) praises.getAdapter().getView(0, null, praises).findViewById(R.id.tvItemTime);
        // The praise row's time begins with State.today(), so the date part of the listed time is
        // today's.
        assertTrue(time.getText().toString().startsWith(State.today()));

        // Two taps on the same item toggle: the first adds a collection and shows 收藏成功, the second
        // removes it and shows 取消收藏, leaving the count at 0.
        tap(dialog, "收藏");
        AppRun.waitFor(() -> NewsRun.count(State.collections) == 1);
        AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(dialog, "收藏");
        AppRun.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, NewsRun.count(State.collections));

        tap(dialog, "举报");
        Dialog report = ShadowDialog.getLatestDialog();
        // Four reasons are clicked in this order; the checks below show the fourth is not selected
        // while the first three stay selected.
        int[] reasons = {R.id.rladvertisement, R.id.rlobsolete, R.id.rlrepeat, R.id.rlTypos};
        for (int id : reasons) {
            report.findViewById(id).performClick();
        }
        assertTrue(report.findViewById(R.id.rlrepeat).isSelected());
        assertFalse(report.findViewById(R.id.rlTypos).isSelected());
        report.findViewById(R.id.btreportsubmit).performClick();
        AppRun.waitFor(() -> NewsRun.count(State.reports) == 1);
        // The three accepted reasons are sent as "1", "2" and "3", in the order of the first three
        // ids clicked.
        assertEquals("[\"1\",\"2\",\"3\"]", State.reports.get(0).get("reasons").toString());
        // Submitting a report closes the report dialog.
        AppRun.waitFor(() -> !report.isShowing());
    }

    @Test
    public void fontSizeIsRefusedWithoutAWebPageAndKeptForTheNextArticle() {
        // No login and no WebView, so the font item has no page to act on.
        ShareDialog dialog = open("字体设置");
        tap(dialog, "字体设置");
        assertEquals("当前页非新闻页,不支持改变字体大小", ShadowToast.getTextOfLatestToast());

        WebView page = detailPage("3001", "新增三条公交线路");
        tap(open((Activity) page.getContext(), page, "字体设置"), "字体设置");
        // clickOnItem(3) picks the fourth choice of the font dialog, which sets the page's text
        // zoom to 130.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(130, page.getSettings().getTextZoom());
        // A new detail page for another item opens at 130, so the chosen size is kept beyond the
        // page it was set on.
        assertEquals(130, detailPage("3002", "长江禁渔巡查").getSettings().getTextZoom());
    }

    @Test
    public void deletingAShootRemovesItAndRefreshesTheList() throws Exception {
        AppRun.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePagerReadilyShootFragement shoots = new HomePagerReadilyShootFragement();
        // commitNow attaches the fragment at once, so getView() is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shoots).commitNow();
        final ListView list = (ListView) shoots.getView().findViewById(R.id.lvNewList);
        AppRun.waitFor(() -> list.getAdapter().getCount() == 2);
        AppRun.screenshot(host, "shoot_list");

        // The two rows may come in either order, so the row with id 6001 is picked by id; after
        // the delete only 6002 is left.
        int own = "6001".equals(((NewListInfo) list.getAdapter().getItem(0)).getId()) ? 0 : 1;
        View row = list.getAdapter().getView(own, null, list);
        row.findViewById(R.id.tvNewListItemShare).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // MyReadilyShootActivity is opened and loaded with one row before the delete, so its
        // refresh afterwards can be seen.
        MyReadilyShootActivity mine = Robolectric.buildActivity(MyReadilyShootActivity.class).setup().get();
        final ListView myList = (ListView) mine.findViewById(R.id.lvNewList);
        AppRun.waitFor(() -> myList.getAdapter().getCount() == 1);
        tap(dialog, "删除");
        // The delete must show up in three places: one shoot left on the server, one row in the
        // fragment's list and none in the own-shoots list.
        AppRun.waitFor(() -> NewsRun.count(State.shoots) == 1 && list.getAdapter().getCount() == 1 && myList.getAdapter().getCount() == 0);
        assertEquals("6002", ((NewListInfo) list.getAdapter().getItem(0)).getId());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tvNewListEmpty).getVisibility());
        AppRun.screenshot(mine, "my_shoots");
        assertEquals("删除我的随手拍成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportWithoutAStoredSessionIsSentOnceTheSessionIsFetched() throws Exception {
        // No login; the report still reaches the server with reason "1" once a session has been
        // fetched.
        ShareDialog dialog = open("举报");
        tap(dialog, "举报");
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.rladvertisement).performClick();
        report.findViewById(R.id.btreportsubmit).performClick();
        AppRun.waitFor(() -> NewsRun.count(State.reports) == 1);
        assertEquals("[\"1\"]", State.reports.get(0).get("reasons").toString());
    }
}

/*
 * Checks what the news, life and "mine" tabs of MainActicityBottomMenu show and open, against a
 * StubServer reset before each test. The news test reads the column strip and follows
 * NewListFragement, which F1_firstf puts into R.id.flNewsList, as each column is clicked. The life
 * test compares adapter counts with the server's State data, removing a shop to get an empty
 * column. The hotline row is followed through HotLineCallPhone to the dial intent. The mine test
 * checks the guest name and the link to PersonalCenterActivity.
 */
package com.jalsatra.news.start;

import com.jalsatra.news.AppRun;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.DirectSeedingActivity;
import com.jalsatra.news.activity.HotLineCallPhone;
import com.jalsatra.news.activity.VideoDetailActivity;
import com.jalsatra.news.activity.firstpage.F1_firstf;
import com.jalsatra.news.activity.firstpage.PersonalCenterActivity;
import com.jalsatra.news.activity.main.MainActicityBottomMenu;
import com.jalsatra.news.adapter.BusinessInfoAdapter;
import com.jalsatra.news.adapter.HotlineListAdapter;
import com.jalsatra.news.adapter.MyListViewFragmentConvenienceAdapter;
import com.jalsatra.news.fragement.NewListFragement;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import stub.State;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the news, life and "mine" tabs show and open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabFragmentsTest {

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

    /**
     * Collects each child's label in order; every child of the strip must be a TextView, or the
     * cast fails.
     */
    private static List<String> tabs(LinearLayout strip) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            out.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void newsTabShowsTheNewsColumnsAndTheChosenColumnsList() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        LinearLayout columns = (LinearLayout) main.findViewById(R.id.llColumns);
        assertEquals("[头条, 涪陵, 视频, 图片, 专题, 全媒体]", tabs(columns).toString());
        // The first column starts selected.
        assertTrue(columns.getChildAt(0).isSelected());
        // 头条 has sub-columns, shown as icons above its list
        GridView sub = (GridView) main.findViewById(R.id.gvSubColumns);
        assertEquals(View.VISIBLE, sub.getVisibility());
        // The first column has four sub-columns, shown in the grid.
        assertEquals(4, sub.getAdapter().getCount());
        // The first fragment in the activity's manager is taken as the news tab's F1_firstf.
        F1_firstf f1 = (F1_firstf) main.getSupportFragmentManager().getFragments().get(0);
        // The list fragment is added after the columns load, so its presence is polled.
        AppRun.waitFor(() -> f1.getChildFragmentManager().findFragmentById(R.id.flNewsList) instanceof NewListFragement);
        Fragment list = f1.getChildFragmentManager().findFragmentById(R.id.flNewsList);
        // Each list fragment receives its column id in its arguments; the first column is 1611.
        assertEquals("1611", list.getArguments().getString("columnsId"));

        columns.getChildAt(1).performClick();
        // Compares by identity: a click puts in a new fragment, so the wait ends when the instance
        // changes.
        AppRun.waitFor(() -> f1.getChildFragmentManager().findFragmentById(R.id.flNewsList) != list);
        assertEquals("1616", f1.getChildFragmentManager().findFragmentById(R.id.flNewsList).getArguments().getString("columnsId"));
        // Column 1616 has no sub-columns, so the grid is hidden.
        assertEquals(View.GONE, sub.getVisibility());

        // 全媒体, newest first: a live item opens the live screen, a video item the video screen with its file
        columns.getChildAt(5).performClick();
        // The sixth column, index 5, has id 1620.
        AppRun.waitFor(() -> "1620".equals(f1.getChildFragmentManager().findFragmentById(R.id.flNewsList).getArguments().getString("columnsId")));
        ListView items = (ListView) f1.getChildFragmentManager().findFragmentById(R.id.flNewsList).getView().findViewById(R.id.lvNewList);
        // Two items are expected; item 0 opens the live screen and item 1 the video screen.
        AppRun.waitFor(() -> items.getAdapter().getCount() == 2);
        // performItemClick calls the list's item click listener with the given position, as a tap
        // would.
        shadowOf(items).performItemClick(0);
        assertEquals(DirectSeedingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(items).performItemClick(1);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://api.news.example/video/3202.mp4", video.getStringExtra("videourl"));
    }

    @Test
    public void lifeTabShowsShopsHotlinesAndConvenienceLinks() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        main.findViewById(R.id.rl_bottom_menu4).performClick();
        // The life tab's views exist only after its fragment is shown, so the tab strip is polled
        // for.
        AppRun.waitFor(() -> main.findViewById(R.id.llLifeTabs) != null);
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.llLifeTabs);
        assertEquals("[涪陵美食, 周边游, 休闲购物, 亲子休闲, 服务热线, 便民服务]", tabs(tabs).toString());
        final ListView list = (ListView) main.findViewById(R.id.lvLife);
        // the shops of the first life column, 1622
        AppRun.waitFor(() -> list.getAdapter() instanceof BusinessInfoAdapter);
        // State.all picks every shop whose columnId is 1622; the list must show exactly that many.
        assertEquals(State.all(State.list("shops"), "columnId", "1622").size(), list.getAdapter().getCount());
        AppRun.screenshot(main, "life_shops");

        // a column with no shops says so
        synchronized (State.class) {
            // The entry State.find returns for column 1623 is removed under the State lock; the
            // test counts on the second tab, column 1623, then having no shop.
            State.data.getAsJsonArray("shops").remove(State.find(State.list("shops"), "columnId", "1623"));
        }
        // Tab 1 is the column changed above.
        tabs.getChildAt(1).performClick();
        TextView empty = (TextView) main.findViewById(R.id.tvLifeEmpty);
        // The empty-state text appears once the server's empty reply arrives.
        AppRun.waitFor(() -> "暂无内容".equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Tab 4 lists the hotlines, one row for each server entry.
        tabs.getChildAt(4).performClick();
        AppRun.waitFor(() -> list.getAdapter() instanceof HotlineListAdapter);
        assertEquals(State.list("hotlines").size(), list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row from the adapter, with its click
        // listener.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("报警：110", ((TextView) row.findViewById(R.id.item_hotline_content)).getText().toString());
        // The click is on the row itself, which starts HotLineCallPhone.
        row.performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(HotLineCallPhone.class.getName(), call.getComponent().getClassName());
        // The call screen is built from the started intent, so it gets the hotline's extras.
        HotLineCallPhone phone = Robolectric.buildActivity(HotLineCallPhone.class, call).setup().get();
        phone.findViewById(R.id.tvHotlineCall).performClick();
        Intent dial = shadowOf(phone).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; the tel URI carries the number
        // from the row.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:110"), dial.getData());

        tabs.getChildAt(5).performClick();
        AppRun.waitFor(() -> list.getAdapter() instanceof MyListViewFragmentConvenienceAdapter);
        // one row a type of link
        Set<String> types = new HashSet<>();
        // Distinct types are gathered in a set: types a, a and b give two rows.
        for (JsonObject link : State.list("convenience")) {
            types.add(link.get("type").getAsString());
        }
        assertEquals(types.size(), list.getAdapter().getCount());
    }

    @Test
    public void mineTabOpensThePersonalCentre() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        main.findViewById(R.id.rl_bottom_menu5).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.llF5PersonalCenter) != null);
        // No login in this test, so the name label shows the guest text.
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tvF5UserName)).getText().toString());
        main.findViewById(R.id.llF5PersonalCenter).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

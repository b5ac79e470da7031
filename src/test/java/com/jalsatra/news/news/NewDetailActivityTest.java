/*
 * Drives NewDetailActivity under Robolectric against StubServer and checks what lands in State's
 * visits and reads lists and in the user's points. The read helper starts the activity from an
 * Intent carrying a NewListInfo and returns its controller, so a test decides when to pause, stop
 * and destroy it. A visit record appears only after the activity is torn down, and a read record
 * with its points appears only for the first reading by a logged-in user. collectIcon opens the
 * share dialog and returns its collect icon, so the icon can be compared before and after a
 * collection is added to State directly.
 */
package com.jalsatra.news.news;

import com.jalsatra.news.AppRun;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsatra.news.R;
import com.jalsatra.news.activity.NewDetailActivity;
import com.jalsatra.news.dataclass.NewListItemDataClass.NewListInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import android.app.Dialog;
import android.widget.GridView;
import com.jalsatra.news.activity.ShareDialog;
import com.jalsatra.news.dataclass.ShareItemDataClass;
import org.robolectric.shadows.ShadowToast;

import stub.State;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reading an item logs the visit with its enter and leave times and earns reading points once. */
@RunWith(RobolectricTestRunner.class)
public class NewDetailActivityTest {

    /**
     * The server runs once for the whole class; reset before each test empties its records, which
     * the counts of exactly 1 or 2 depend on.
     */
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

    private ActivityController<NewDetailActivity> read(NewListInfo item) {
        // The item travels as the "newscontent" extra, the same key detailPage in ShareDialogTest
        // uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class).putExtra("newscontent", item);
        // setup() takes the activity through create, start and resume before returning the
        // controller.
        return Robolectric.buildActivity(NewDetailActivity.class, intent).setup();
    }

    @Test
    public void readingLogsTheVisitAndEarnsPointsOnce() throws Exception {
        final State.User user = AppRun.login();
        // Points are read before reading so the final check is a difference: before + 2, not a
        // fixed total.
        int before = user.points;
        NewListInfo item = NewsRun.item("3001", "新增三条公交线路", "2", "2");

        ActivityController<NewDetailActivity> first = read(item);
        // Both must hold: the read is recorded and a toast is up, because the points text is read
        // from that toast's custom view.
        AppRun.waitFor(() -> NewsRun.count(State.reads) == 1 && ShadowToast.getLatestToast() != null);
        TextView points = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_integral_count_custom_dialog);
        assertEquals("+2", points.getText().toString());
        // The visit is checked only after destroy, since the leave time belongs to the visit
        // record.
        first.pause().stop().destroy();
        AppRun.waitFor(() -> NewsRun.count(State.visits) == 1);
        JsonObject visit = State.visits.get(0);
        assertEquals("3001", visit.get("sourceId").getAsString());
        // Both times must be a four-digit year, two-digit month and day, then two-digit hours,
        // minutes and seconds, separated by "-", a space and ":".
        assertTrue(visit.get("enterTime").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(visit.get("leaveTime").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Reading the same item again adds a second visit but no second read, and points rise by 2
        // only once.
        read(item).pause().stop().destroy();
        AppRun.waitFor(() -> NewsRun.count(State.visits) == 2);
        assertEquals(1, NewsRun.count(State.reads));
        // user is the State.User returned by login, so its points field shows what the server
        // credited.
        assertEquals(before + 2, user.points);
    }

    @Test
    public void aGuestGetsASessionSoTheVisitIsStillLogged() throws Exception {
        ActivityController<NewDetailActivity> guest = read(NewsRun.item("3002", "长江禁渔巡查", "2", "2"));
        // No login here; the wait holds until the app has stored a user row 1 for the guest, after
        // which closing the page still logs a visit.
        AppRun.waitFor(() -> new com.jalsatra.news.dao.UserDao(guest.get()).queryForId(1) != null);
        guest.pause().stop().destroy();
        AppRun.waitFor(() -> NewsRun.count(State.visits) == 1);
        // A guest's visit brings no read record, so no points.
        assertEquals(0, NewsRun.count(State.reads));
    }

    @Test
    public void theShareButtonOpensTheShareDialogWithTheCollectState() throws Exception {
        AppRun.login();
        NewDetailActivity detail = read(NewsRun.item("3001", "新增三条公交线路", "2", "2")).get();
        // With no collection yet, the 收藏 item shows share_soucang_no.
        assertEquals(R.drawable.share_soucang_no, collectIcon(detail));
        synchronized (State.class) {
            // Added under the State lock with the same sourceId and sourceType as the item, so the
            // next opening of the dialog finds it.
            State.collections.add(StubServer.obj("userId", "1", "sourceId", "3001", "sourceType", "1"));
        }
        // The same activity now shows share_soucang_yes, so the dialog rechecks the collect state
        // each time it opens.
        assertEquals(R.drawable.share_soucang_yes, collectIcon(detail));
    }

    /** Opens the detail's share dialog (it shows after its collect check) and gives the icon of its 收藏 item. */
    private int collectIcon(NewDetailActivity detail) throws Exception {
        // The previous dialog is remembered so the wait below does not accept a ShareDialog left
        // from an earlier call.
        final Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.tvNewDetailShare).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog() != before);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.gvshareview);
        // Stays 0 if the grid has no 收藏 item.
        int icon = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ShareItemDataClass item = (ShareItemDataClass) grid.getAdapter().getItem(i);
            if ("收藏".equals(item.getShareName())) {
                icon = item.getSharePicture();
            }
        }
        // Dismissed so that a later call opens, and waits for, a new dialog.
        dialog.dismiss();
        return icon;
    }
}

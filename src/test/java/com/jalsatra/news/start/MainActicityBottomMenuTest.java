/*
 * Drives MainActicityBottomMenu under Robolectric: tab labels, which fragment each tab shows, the
 * label colours of the chosen tab, the night overlay, leaving with Back twice, and a recreated
 * screen. LABELS, TABS and FRAGMENTS run in parallel, so index i is tab i + 1 throughout. shown
 * scans the fragments in fl_mainbottom_content and fails if more than one is not hidden, so every
 * check of the shown tab also checks that no other tab is visible. Each test begins from a reset
 * StubServer.
 */
package com.jalsatra.news.start;

import com.jalsatra.news.AppRun;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.firstpage.F1_firstf;
import com.jalsatra.news.activity.fivepage.F5_fivef;
import com.jalsatra.news.activity.fourpage.F4_fourf;
import com.jalsatra.news.activity.main.MainActicityBottomMenu;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.fragement.HomePagerReadilyShootFragement;
import com.jalsatra.news.governance.controller.fragment.GovernanceHomeFragement;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's tabs, their labels from the menu table, night style and leaving with Back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActicityBottomMenuTest {
    /**
     * Index 2, tab 3, is the tab the screen opens on, with F1_firstf.
     */
    private static final int[] LABELS = {R.id.tv_bottom_menu1, R.id.tv_bottom_menu2, R.id.tv_bottom_menu3,
            R.id.tv_bottom_menu4, R.id.tv_bottom_menu5};
    private static final int[] TABS = {R.id.rl_bottom_menu1, R.id.rl_bottom_menu2, R.id.rl_bottom_menu3,
            R.id.rl_bottom_menu4, R.id.rl_bottom_menu5};
    private static final Class<?>[] FRAGMENTS = {GovernanceHomeFragement.class, HomePagerReadilyShootFragement.class,
            F1_firstf.class, F4_fourf.class, F5_fivef.class};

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

    /** The one fragment on screen. */
    private static Class<?> shown(MainActicityBottomMenu main) {
        // Returns null when no fragment in the content frame is visible.
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_mainbottom_content && !f.isHidden()) {
                // A second visible fragment fails here with "one tab at a time".
                assertEquals("one tab at a time", null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static int color(MainActicityBottomMenu main, int label) {
        return ((TextView) main.findViewById(label)).getCurrentTextColor();
    }

    @Test
    public void opensOnTab3AndEveryTabShowsItsFragmentLabelAndColour() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        // The five labels are checked in tab order against the menu table's names.
        String[] names = {"问政", "分享", "新闻", "生活", "活动"};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) main.findViewById(LABELS[i])).getText().toString());
        }
        assertEquals(F1_firstf.class, shown(main));
        // The selected tab 3 label is white, unlike the other tabs' pressed colour.
        assertEquals(0xffffffff, color(main, R.id.tv_bottom_menu3));
        AppRun.screenshot(main, "main_tab3");
        int pressed = main.getResources().getColor(R.color.app_theme_color);
        // The order visits every tab and ends on tab 3 again, so leaving tab 3 and coming back are
        // both covered.
        for (int i : new int[]{3, 4, 1, 0, 2}) {
            main.findViewById(TABS[i]).performClick();
            AppRun.waitFor(() -> true);
            assertEquals(FRAGMENTS[i], shown(main));
            for (int j = 0; j < 5; j++) {
                // Unselected labels are 0xff666666; the selected one is the theme colour, except
                // tab 3, which is white: with i = 3, label 4 is pressed and the others are grey.
                int expected = j != i ? 0xff666666 : i == 2 ? 0xffffffff : pressed;
                assertEquals("label " + (j + 1) + " with tab " + (i + 1), expected, color(main, LABELS[j]));
            }
        }
    }

    @Test
    public void nightStyleDarkensTheOverlay() {
        SettingDao dao = new SettingDao(RuntimeEnvironment.getApplication());
        // The night flag is written to setting row 1 before the activity is built, so it is
        // present when the screen starts.
        SettingClass setting = dao.queryForId(1);
        setting.setIsNightStyle(1);
        dao.update(setting);
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        // The overlay is black with alpha 0x99.
        assertEquals(0x99000000, ((ColorDrawable) main.findViewById(R.id.lldaynighmode).getBackground()).getColor());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwice() {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        // The first Back only shows a toast and keeps the screen.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second Back right after finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedScreenShowsOneTabOverItsRestoredFragments() {
        ActivityController<MainActicityBottomMenu> screen = Robolectric.buildActivity(MainActicityBottomMenu.class).setup();
        // Tab 4 is chosen before recreate, yet the recreated screen shows tab 3.
        screen.get().findViewById(TABS[3]).performClick();
        AppRun.waitFor(() -> true);
        screen.recreate();
        AppRun.waitFor(() -> true);
        // Fragments restored by recreate are there too, and shown fails if any of them is visible
        // beside tab 3.
        assertEquals(F1_firstf.class, shown(screen.get()));
        screen.get().findViewById(TABS[3]).performClick();
        AppRun.waitFor(() -> true);
        // Choosing tab 4 again shows F4_fourf alone, with no restored fragment also visible.
        assertEquals(F4_fourf.class, shown(screen.get()));
    }
}

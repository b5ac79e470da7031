/*
 * Checks the bottom-sheet dialogs. Each one is showing as soon as it is constructed, and each
 * btn_*_Listener setter must route that button's performClick to the given listener, recorded by
 * name in clicks. The tests also pin behaviours that differ between the classes: BottomDialog's
 * cancel button leaves the sheet open, BottomDiaogHasTitle's cancel closes it, and
 * BottomDiaogThreeButton built with 2 hides its third button. They also check that the night-style
 * setting changes the sheet's background. One test renders the sheet to target/bottom_dialog.png.
 */
package com.jalsatra.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.jalsatra.news.R;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.SettingClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The bottom sheets show at once and hand each tap to the listener set on that button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BottomDialogsTest {
    private Activity activity;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The listener only appends the given name, so the order of names in clicks is the order of
     * the taps.
     */
    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(name);
            }
        };
    }

    @Test
    public void bottomDialogCallsItsListeners() throws Exception {
        BottomDialog dialog = new BottomDialog(activity);
        assertTrue(dialog.isShowing());
        dialog.btn_1_Listener(record("1"));
        dialog.btn_2_Listener(record("2"));
        dialog.btn_cancel_Listener(record("cancel"));
        dialog.getButton1().performClick();
        dialog.getButton2().performClick();
        dialog.getButtonCancel().performClick();
        // All three names appear in tap order, so each button's click reached the listener set for
        // it and no other.
        assertEquals("[1, 2, cancel]", clicks.toString());
        // its cancel button does nothing of its own
        assertTrue(dialog.isShowing());

        // the sheet as laid out across a 320 px screen (Robolectric insets a window placed at the
        // bottom edge by its whole width, so the decor view itself is not drawn)
        View root = dialog.findViewById(R.id.lldaynighmode);
        // Measuring at exactly 320 px wide with an unconstrained height gives the sheet its
        // natural height, and layout then places it at the origin with that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // createBitmap throws on a zero width or height, so a sheet that measured to nothing fails
        // here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs returning false for an
        // existing folder is harmless.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/bottom_dialog.png")) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void titledDialogCallsListenersAndCancelDismisses() {
        BottomDiaogHasTitle dialog = new BottomDiaogHasTitle(activity);
        dialog.btn_Title_Listener(record("title"));
        dialog.btn_3_Listener(record("3"));
        dialog.getButtonTitle().performClick();
        dialog.getButton3().performClick();
        assertEquals("[title, 3]", clicks.toString());
        dialog.getButtonCancel().performClick();
        // Unlike BottomDialog, this class's cancel button dismisses the dialog even though no
        // listener was set on it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void threeButtonDialogHidesTheThirdForTwo() {
        // The second argument 2 must hide the third button, while the one-argument constructor
        // below leaves all three visible.
        BottomDiaogThreeButton two = new BottomDiaogThreeButton(activity, 2);
        assertEquals(View.GONE, two.getButton3().getVisibility());
        two.btn_2_Listener(record("2"));
        two.getButton2().performClick();
        assertEquals("[2]", clicks.toString());
        BottomDiaogThreeButton three = new BottomDiaogThreeButton(activity);
        assertEquals(View.VISIBLE, three.getButton3().getVisibility());
    }

    @Test
    public void nightStyleDimsTheSheet() {
        // Settings row 1 is flagged as night style and written back before the dialog is built,
        // since the test expects the dialog to read the setting when it is created.
        SettingDao dao = new SettingDao(activity);
        SettingClass setting = dao.queryForId(1);
        setting.setIsNightStyle(1);
        dao.update(setting);
        BottomDialog dialog = new BottomDialog(activity);
        View sheet = dialog.findViewById(R.id.lldaynighmode);
        // 0x99000000 is black at alpha 0x99, which is 153 of 255 or about 60 percent; the cast
        // requires a plain ColorDrawable background.
        assertEquals(0x99000000, ((ColorDrawable) sheet.getBackground()).getColor());
    }
}

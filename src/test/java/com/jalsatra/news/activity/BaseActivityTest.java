/*
 * Robolectric test of BaseActivity through a small subclass. IdScreen declares fields marked with
 * @ID and a layout id name, inflates dialog_bottom_choose and shows a loading dialog stored in the
 * inherited myyProgressDialog field. The test checks that after setup each marked field holds the
 * same view findViewById returns. It then draws the showing dialog to target/progress_dialog.png
 * and checks that dismissProgressDialog closes it.
 */
package com.jalsatra.news.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.jalsatra.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** BaseActivity: @ID fields are filled from the layout by id name; the loading dialog closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseActivityTest {

    /** A screen of the app's kind: @ID fields and a myy_progress_dialog loading box. */
    public static class IdScreen extends BaseActivity {
        /**
         * One field is private and uses the short annotation name while the other uses the
         * qualified name, so the test covers injection for both.
         */
        @ID("btn_1")
        private Button first;
        @BaseActivity.ID("lldaynighmode")
        LinearLayout sheet;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This layout has to contain btn_1 and lldaynighmode, the names the two @ID fields
            // give.
            setContentView(R.layout.dialog_bottom_choose);
            // mContext is inherited from BaseActivity; the dialog goes in myyProgressDialog so
            // that dismissProgressDialog acts on it.
            myyProgressDialog = new Dialog(mContext, R.style.myy_progress_dialog);
            myyProgressDialog.setContentView(R.layout.myy_progress_dialog);
            ((TextView) myyProgressDialog.findViewById(R.id.id_tv_loadingmsg)).setText("加载中");
            ((ImageView) myyProgressDialog.findViewById(R.id.ivMyyProgress)).setImageResource(R.drawable.load_progress_animation);
            myyProgressDialog.show();
        }
    }

    @Test
    public void injectsFieldsAndClosesTheProgressDialog() throws Exception {
        IdScreen screen = Robolectric.buildActivity(IdScreen.class).setup().get();
        assertNotNull(screen.first);
        assertSame(screen.findViewById(R.id.btn_1), screen.first);
        assertSame(screen.findViewById(R.id.lldaynighmode), screen.sheet);

        Dialog progress = screen.myyProgressDialog;
        assertTrue(progress.isShowing());
        View root = progress.getWindow().getDecorView();
        // Each side is floored at 1 because createBitmap rejects a zero size, which a window that
        // is not laid out can report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/progress_dialog.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Must close the same dialog instance captured above, which the next assertion checks.
        screen.dismissProgressDialog();
        assertFalse(progress.isShowing());
    }
}

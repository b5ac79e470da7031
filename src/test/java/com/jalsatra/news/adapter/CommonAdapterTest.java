/*
 * Checks that CommonAdapter fills a holder class's view fields by matching each field name to a
 * view id in the row layout, then passes the holder and item to a callback. The first getView
 * inflates a row and builds the holder. The second call gets that row back and is expected to
 * return it with the same holder. The callback records the last holder and item so the test can
 * check what the adapter handed over.
 */
package com.jalsatra.news.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalsatra.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The reflective adapter of the share grid and the video grid: holder fields filled by id name. */
@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    /** Shaped like ShareDialog.ViewHolder: package-private view fields named after ids. */
    public static class Holder {
        /**
         * Each field name matches an id in dialog_bottom_choose, so the adapter is expected to
         * bind it to that row's view.
         */
        Button btn_1;
        LinearLayout lldaynighmode;
        /**
         * No view in the layout has this id, so the field is expected to stay null rather than
         * cause an error.
         */
        Button notInLayout;
    }

    @Test
    public void fillsHolderByIdNameAndReusesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = Arrays.asList("分享", "收藏");
        // Slot 0 keeps the last holder and slot 1 the last item passed to handle, since a local
        // can't be reassigned from the anonymous class.
        final Object[] last = new Object[2];
        CommonAdapter adapter = new CommonAdapter(activity, items, R.layout.dialog_bottom_choose, Holder.class,
                new CommonAdapter.HandleCallBack() {
                    @Override
                    public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
                        ((Holder) holder).btn_1.setText((String) item);
                        last[0] = holder;
                        last[1] = item;
                    }
                });
        GridView parent = new GridView(activity);
        // Position 1 with no convertView makes the adapter inflate a new row, and the callback
        // sets the button text to "收藏".
        View row = adapter.getView(1, null, parent);
        Holder holder = (Holder) last[0];
        assertSame(row.findViewById(R.id.btn_1), holder.btn_1);
        assertSame(row.findViewById(R.id.lldaynighmode), holder.lldaynighmode);
        assertNull(holder.notInLayout);
        assertEquals("收藏", holder.btn_1.getText().toString());

        // Passing the row back as convertView for position 0 should return the same view with the
        // same holder, but with item "分享".
        assertSame(row, adapter.getView(0, row, parent));
        assertSame(holder, last[0]);
        assertEquals("分享", last[1]);
        assertEquals(2, adapter.getCount());
    }
}

/*
 * Keeps one shared list of open galleries, added by GalleryDialog.onItemClick, so the close button
 * can dismiss the whole stack at once.
 */
package com.jalsatra.news.dialog;

import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class GalleryDialogManager extends Application {

    private List<GalleryDialog> dialogs = new LinkedList<>();

    private GalleryDialogManager() {}

    /**
     * The holder class creates the single instance on the first getInstance call.
     */
    public static GalleryDialogManager getInstance() {
        return GalleryDialogInstance.instance;
    }

    public void addDialog(GalleryDialog dialog) {
        dialogs.add(dialog);
    }

    /**
     * Dismisses all of them and empties the list.
     */
    public void dismissDialog() {
        for (GalleryDialog d : dialogs) {
            if (d != null) {
                d.dismiss();
            }
        }
        // Clearing after the loop drops the references, so a later call does not dismiss these
        // dialogs again.
        dialogs.clear();
    }

    private static class GalleryDialogInstance {
        private static final GalleryDialogManager instance = new GalleryDialogManager();
    }
}

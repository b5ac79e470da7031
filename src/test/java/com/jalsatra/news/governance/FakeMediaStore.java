/*
 * Serves a fake media library to code that queries MediaStore, built from three static fields the
 * tests fill in. query picks the video or the picture list by URI prefix and returns one row per
 * path. openTypedAssetFile returns the one thumbnail file for any URI. Because the lists are
 * static they outlive each test, so GovernanceTest clears them in setUp and registers this
 * provider under the "media" authority.
 */
package com.jalsatra.news.governance;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The device's media library for tests: pictures and videos by path, a video's thumbnail file. */
public class FakeMediaStore extends ContentProvider {
    public static final List<String> images = new ArrayList<>();
    public static final List<String> videos = new ArrayList<>();
    public static File thumbnail;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Any URI that starts with the external video content URI counts as a video query, and
        // every other URI reads the picture list.
        boolean video = uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
        List<String> paths = video ? videos : images;
        MatrixCursor c = new MatrixCursor(projection);
        for (int i = 0; i < paths.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int j = 0; j < projection.length; j++) {
                String col = projection[j];
                // _id is the 1-based row index as a long, _data is the full path, and any other
                // column gets the file name. For example, paths ["/c/a.png"] with projection {_id,
                // _data, title} give the row {1L, "/c/a.png", "a.png"}.
                row[j] = col.equals("_id") ? (Object) (long) (i + 1) : col.equals("_data") ? paths.get(i) : new File(paths.get(i)).getName();
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // The same thumbnail is returned whatever the URI asks for, opened read-only with unknown
        // length. If the file is missing, ParcelFileDescriptor.open throws FileNotFoundException.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

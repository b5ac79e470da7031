/*
 * Picture picker that lists gallery images newest first, with an optional camera cell in front,
 * and returns the chosen file paths. Three lists drive it: images is the grid content, origin
 * holds pictures chosen earlier, and selected holds those picked here. origin and selected
 * together count against maxCount, but only selected is returned. Single mode returns on the first
 * tap, multi mode toggles checks until the commit button is pressed, and a camera photo is added
 * to selected and returned at once.
 */
package com.jalsatra.news.conversation.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 选图页：相册里的图片（最新的在前），勾选后点完成返回 "select_result"
 */
public class MultiImageSelectorActivity extends BaseActivity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_CAMERA = 100;
    /** 网格首格的拍照项 */
    private static final String CAMERA_ITEM = "";

    /**
     * Grid content in display order: the camera sentinel if present, then media store paths.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Pictures chosen before this screen opened; they are shown checked and counted, but never
     * returned.
     */
    private final ArrayList<String> origin = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private int mode;
    /**
     * Target file of the last camera launch; onActivityResult uses it rather than the returned
     * Intent.
     */
    private String cameraPath;

    private TextView tvCommit;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_image_selector_activity);
        setTitle("选择图片");
        Intent intent = getIntent();
        // Missing extras fall back to 9 pictures and single mode, the same values as the builder's
        // defaults.
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_SINGLE);
        if (intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            origin.addAll(intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST));
        }
        // The camera cell is added before loadImages so it stays first in the grid.
        if (intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true)) {
            images.add(CAMERA_ITEM);
        }
        loadImages();

        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCommit = (TextView) findViewById(R.id.tv_select_commit);
        // Only multi mode shows the commit button; single mode returns from the tap itself.
        tvCommit.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    showToast("请选择图片");
                } else {
                    returnResult();
                }
            }
        });
        // Runs after tvCommit is assigned, so the first count already includes origin, e.g.
        // 完成(2/9) with two preselected.
        updateCommit();

        GridView grid = (GridView) findViewById(R.id.grid_select_image);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to images because the adapter serves that same list.
                onImageClick(images.get(position));
            }
        });
    }

    /** 媒体库中的图片 */
    private void loadImages() {
        Cursor cursor = null;
        try {
            // Only the file path column is read, sorted by date added, newest first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file is gone, are skipped, so every listed path
                // existed at load time.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } catch (Exception e) {
            // A failed query keeps whatever was loaded up to that point, and the grid shows it.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void onImageClick(String path) {
        if (CAMERA_ITEM.equals(path)) {
            // The camera is refused once the limit is reached, because the photo is later added
            // without another check.
            if (origin.size() + selected.size() >= maxCount) {
                showToast("最多选择" + maxCount + "张图片");
            } else {
                takePhoto();
            }
            return;
        }
        // Earlier picks cannot be toggled from this screen.
        if (origin.contains(path)) {
            showToast("该图片已选择");
            return;
        }
        if (mode == MODE_SINGLE) {
            selected.add(path);
            returnResult();
            return;
        }
        // Multi mode toggles. Example with maxCount 9 and 3 origin pictures: the seventh new pick
        // is refused with a toast, and unchecking one frees a slot.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (origin.size() + selected.size() >= maxCount) {
            showToast("最多选择" + maxCount + "张图片");
            return;
        } else {
            selected.add(path);
        }
        // The counter and the check marks are both refreshed after each change.
        updateCommit();
        adapter.notifyDataSetChanged();
    }

    private void updateCommit() {
        tvCommit.setText("完成(" + (origin.size() + selected.size()) + "/" + maxCount + ")");
    }

    private void takePhoto() {
        // Photos go in the app's external pictures directory, which is created on demand.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current millisecond so each shot gets its own file.
        cameraPath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.DATA, cameraPath);
        // A media store row for the path is inserted first, and its uri is given to the camera as
        // the output target.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            // startActivityForResult throws when no app handles the capture intent; a toast is
            // shown instead.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            showToast("无法打开相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture changes nothing; a good shot is appended to selected, and everything
        // picked so far is returned, even in multi mode.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraPath != null) {
            selected.add(cameraPath);
            returnResult();
        }
    }

    /** 只返回本次新选的图片 */
    private void returnResult() {
        Intent data = new Intent();
        // RESULT_OK and the extra are set before finish, so the caller's onActivityResult receives
        // them.
        data.putStringArrayListExtra(EXTRA_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        /**
         * Square cells a third of the screen wide, computed once when the adapter is created.
         */
        private final int size = ScreenUtils.getScreenWidth(MultiImageSelectorActivity.this) / 3;

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiImageSelectorActivity.this)
                        .inflate(R.layout.multi_image_selector_item, parent, false);
                // Layout params are set only on inflation; recycled cells already carry them.
                convertView.setLayoutParams(new GridView.LayoutParams(size, size));
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_select_image);
            TextView check = (TextView) convertView.findViewById(R.id.tv_select_check);
            String path = images.get(position);
            if (CAMERA_ITEM.equals(path)) {
                image.setImageResource(R.drawable.icon_take_photo);
                check.setVisibility(View.GONE);
            } else {
                // Local paths need the file scheme for the image loader.
                ImageLoader.getInstance().displayImage("file://" + path, image);
                // The check mark is shown only in multi mode, and it reads as selected for origin
                // pictures and new picks alike.
                check.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
                check.setSelected(origin.contains(path) || selected.contains(path));
            }
            return convertView;
        }
    }
}

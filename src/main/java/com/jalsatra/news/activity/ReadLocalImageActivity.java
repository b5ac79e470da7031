/*
 * Lets the user pick up to picNum images from the device's external image media store and hands
 * their file paths back to the caller. onCreate reads the limit, loads every image path once
 * through loadImages, and binds a grid whose adapter reads allImages and marks the paths held in
 * selected. Tapping a cell adds or removes its path in selected, refusing additions once the limit
 * is reached, and then redraws the grid. The finish button returns the selected list with
 * RESULT_OK, while the back button closes without setting a result.
 */
package com.jalsatra.news.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalsatra.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选本地图片：相册里的图片，最多选 picNum 张，“完成”以 select_result 返回它们的路径
 */
public class ReadLocalImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled once by loadImages before the adapter exists; its indices are the grid positions.
     */
    private final List<String> allImages = new ArrayList<>();
    /**
     * Paths in the order they were tapped; an ArrayList so it can be put directly as a
     * string-array-list extra.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int picNum;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_local_image);
        // Falls back to a limit of 1 when the caller passes none.
        picNum = getIntent().getIntExtra("picNum", 1);
        setTitle("选择图片");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(this);
        findViewById(R.id.tvLocalImageFinish).setOnClickListener(this);
        // Must run before the adapter is attached so the first layout already sees the full list.
        loadImages();
        GridView gvLocalImage = (GridView) findViewById(R.id.gvLocalImage);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return allImages.size();
            }

            @Override
            public Object getItem(int position) {
                return allImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(ReadLocalImageActivity.this).inflate(R.layout.item_local_image, parent, false);
                }
                String path = allImages.get(position);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of each side, so a 4000x3000 photo becomes a 500x375
                // bitmap with 1/64 of the pixels.
                options.inSampleSize = 8;
                // If the file cannot be decoded this is null and the cell shows no image.
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                ((ImageView) convertView.findViewById(R.id.ivLocalImage)).setImageBitmap(bitmap);
                // Recycled cells must reset the mark here, or a reused view would keep the
                // previous cell's state.
                convertView.findViewById(R.id.ivLocalImageSelected).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        gvLocalImage.setAdapter(adapter);
        gvLocalImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = allImages.get(position);
                // A selected path is always removed, even at the limit; only new additions are
                // capped. With picNum 3 and three already chosen, tapping a fourth image only
                // shows the toast.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= picNum) {
                    showToast("最多选择" + picNum + "张图片");
                } else {
                    selected.add(path);
                }
                // Redraws the visible cells so their marks match selected.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** 相册里的图片，新的在前 */
    private void loadImages() {
        // Only the file path column is read, newest first by DATE_ADDED.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With a null cursor the grid simply stays empty.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped so getView never decodes a null path.
                if (path != null) {
                    allImages.add(path);
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if reading throws.
            cursor.close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCommonTitleBack:
                finish();
                break;
            case R.id.tvLocalImageFinish:
                // An empty selection is not returned; the user stays on the page.
                if (selected.isEmpty()) {
                    showToast("请选择图片");
                    return;
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("select_result", selected);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}

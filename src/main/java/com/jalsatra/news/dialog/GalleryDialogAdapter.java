/*
 * Supplies ready-made pages to a ViewPager for the gallery dialog. `instantiateItem` attaches the
 * stored View and returns it as its own key. `getItemPosition` returns `POSITION_NONE`, so
 * `refreshAdapter` rebuilds every page.
 */
package com.jalsatra.news.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集的翻页：每页一个现成的 View（图片页，最后可能是相关图集页）
 */
public class GalleryDialogAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    public GalleryDialogAdapter(List<View> views) {
        // Copies the list, so later changes to the caller's list do not alter the pages until
        // `refreshAdapter` is called.
        this.views = new ArrayList<>(views);
    }

    /** 换成新的页面并刷新 */
    public void refreshAdapter(List<View> views) {
        this.views = new ArrayList<>(views);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares by identity, because `instantiateItem` returns the page View itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A View can have only one parent, and adding one that is still attached throws. A page
        // left in an old container must therefore be detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the View; the View stays in `views` so it can be added again when paged
        // back.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 页面整体换过，旧页一律重建
        return POSITION_NONE;
    }
}

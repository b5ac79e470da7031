/*
 * Feeds a ViewPager banner of recommended goods, one ImageView page per item. ImageViews are
 * recycled through a private pool: destroyItem detaches a page and stores it, and instantiateItem
 * takes from the pool before creating a new view. Image loading and tap handling are left to the
 * BannerView.BannerViewListener, which receives the item's URL and position.
 */
package com.jalsatra.news.mall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalsatra.news.mall.vo.index.RecommendGoods;
import com.jalsatra.news.mall.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner 轮播图
 */
public class BannerViewAdapter extends PagerAdapter {
    private Context mContext;
    private BannerView.BannerViewListener mBannerViewListener;
    private List<RecommendGoods> recommendGoodses;
    /**
     * Pool of ImageViews taken off the pager, reused first-in first-out by instantiateItem.
     */
    private ArrayList<ImageView> mImageViewCacheList;

    public BannerViewAdapter(Context context, List<RecommendGoods> recommendGoodses, BannerView.BannerViewListener bannerViewListener) {
        this.mContext = context;
        this.recommendGoodses = recommendGoodses;
        this.mBannerViewListener = bannerViewListener;
        this.mImageViewCacheList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The list must be non-null here, although instantiateItem also guards against null.
        return recommendGoodses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView itself, as returned from instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Stays empty when the position is past the end of the list or the URL is null or blank; the
        // view is still added.
        String imageUrl = "";
        // Stays null only if something throws before a view is obtained, in which case null is
        // returned as the page key.
        ImageView imageView = null;
        try {
            if (recommendGoodses != null && recommendGoodses.size() > position) {
                if (recommendGoodses.get(position).getImageUrl() != null && !TextUtils.isEmpty(recommendGoodses.get(position).getImageUrl().trim())) {
                    imageUrl = recommendGoodses.get(position).getImageUrl();
                }
            }
            // 作用是，如果 mImageViewCacheList 是空的，就新建 ImageView 插入数据
            // 如果不是空的，就从 mImageViewCacheList 中删除一个对象添加到 container 中
            if (mImageViewCacheList.isEmpty()) {
                imageView = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // A pooled view keeps the layout params and FIT_XY scale type from its first
                // creation. Only its click listener, tag and image are rebound below.
                imageView = mImageViewCacheList.remove(0);
            }
            // 设置图片点击事件
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Uses the position captured at instantiation. Any exception from the
                        // listener or a stale index is printed rather than crashing the tap.
                        mBannerViewListener.onImageClick(recommendGoodses.get(position), position, v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Records on the view which URL it was bound to, including the empty string when there
            // is none.
            imageView.setTag(imageUrl);
            container.addView(imageView);
            // Called after the view is added to the container, and also with an empty URL.
            mBannerViewListener.displayImage(imageUrl, imageView);
        } catch (Exception e) {
            Log.e("ImageCycleView", e.toString());
        }

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned earlier. It is detached and pooled for the next
        // instantiateItem.
        ImageView view = (ImageView) object;
        container.removeView(view);
        mImageViewCacheList.add(view);
    }
}

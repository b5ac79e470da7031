/*
 * setImageResources resets the pager, rebuilds one dot per slide and restarts the flip cycle. A
 * page-change listener recolours the dots on every page change. The autoScroll runnable reposts
 * itself while more than one slide exists, and leaving the window removes it.
 */
package com.jalsatra.news.mall.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalsatra.news.mall.adapter.BannerViewAdapter;
import com.jalsatra.news.mall.vo.index.RecommendGoods;

import java.util.List;

/**
 * 轮播图：ViewPager 加底部圆点，多于一张时自动翻页
 */
public class BannerView extends FrameLayout {
    /** 自动翻页间隔（毫秒） */
    private static final long AUTO_SCROLL_DELAY = 4000;

    public interface BannerViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(RecommendGoods item, int position, View imageView);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The handler is bound to the main looper so autoScroll touches the ViewPager on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Slide count of the current set; both dot visibility and auto-flipping require count > 1.
     */
    private int count;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                // Wraps to the first page after the last: with count 3, page 2 + 1 gives 3 % 3 =
                // 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                // Reposting from inside run keeps the cycle going until removeCallbacks runs.
                handler.postDelayed(this, AUTO_SCROLL_DELAY);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        int padding = dp(6);
        indicator.setPadding(0, padding, 0, padding);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * 换一组图片（可以为空），回到第一张
     */
    public void setImageResources(List<RecommendGoods> items, BannerViewListener listener) {
        // Removing the pending run first means a second call never leaves two flip loops posted.
        handler.removeCallbacks(autoScroll);
        // An empty list gives count 0: no dots, hidden indicator and no flipping.
        count = items.size();
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        indicator.setVisibility(count > 1 ? VISIBLE : GONE);
        viewPager.setAdapter(new BannerViewAdapter(getContext(), items, listener));
        viewPager.setCurrentItem(0);
        // Colours the first dot directly instead of relying on a page-change callback.
        selectDot(0);
        if (count > 1) {
            handler.postDelayed(autoScroll, AUTO_SCROLL_DELAY);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Opaque red for the current page and semi-transparent white for the others; each call
            // builds fresh drawables.
            shape.setColor(i == position ? 0xffd7282d : 0xccffffff);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    /**
     * Rounds dp to pixels: 7 dp at density 2.75 gives 7 × 2.75 + 0.5 = 19.75, cast to 19.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending flip so nothing reposts after the view is detached.
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}

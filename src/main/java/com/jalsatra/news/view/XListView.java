/*
 * ListView with a pull-down refresh header and a footer that loads more when pulled up or tapped.
 * onTouchEvent divides finger movement by OFFSET_RATIO and adds it to the header height or the
 * footer bottom margin. On release it decides whether to call the IXListViewListener, and a
 * Scroller driven from computeScroll animates the header or footer back. pullRefreshing and
 * pullLoading stay true until the caller runs stopRefresh or stopLoadMore, which blocks repeat
 * callbacks. The footer is attached only by setAdapter.
 */
package com.jalsatra.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 列表：顶部下拉刷新，底部上拉（或点击底部）加载更多。
 * 刷新、加载结束后由使用者调用 stopRefresh / stopLoadMore；底部栏 mFooterView 可以 hide / show。
 */
public class XListView extends ListView {

    /**
     * Called from touch or click handling; after each call the list stays in its loading state
     * until stopRefresh or stopLoadMore.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 手指移动距离与头/底部拉开距离之比 */
    private static final float OFFSET_RATIO = 1.8f;
    /** 回弹时长（毫秒） */
    private static final int SCROLL_DURATION = 400;

    /**
     * States shared by the header's and footer's setState: normal hint, release hint, and loading
     * with the progress bar shown.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * Animates either the header height or the footer margin, never both at once; scrollingHeader
     * selects which.
     */
    private final Scroller scroller;
    private final HeaderView mHeaderView;
    public final FooterView mFooterView;
    /** 头部内容高度，拉过它松手即刷新 */
    private final int headerHeight;
    /** 底部上拉超过它松手即加载 */
    private final int pullLoadDelta;

    private IXListViewListener listener;
    /**
     * Raw Y of the previous touch event, or -1 after a gesture ends, so the next event sets a
     * fresh baseline.
     */
    private float lastY = -1;
    private boolean scrollingHeader;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;
    /**
     * Off by default: the footer stays hidden and pulling up does nothing until
     * setPullLoadEnable(true) is called.
     */
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;
    private boolean footerAdded = false;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 the refresh threshold is 120 px and the load threshold is 100 px.
        headerHeight = (int) (60 * density);
        pullLoadDelta = (int) (50 * density);
        mHeaderView = new HeaderView(context);
        mFooterView = new FooterView(context);
        // Added before any adapter and not selectable, so position 0 is the header; the touch
        // logic relies on this through getFirstVisiblePosition() == 0.
        addHeaderView(mHeaderView, null, false);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enablePullLoad) {
                    startLoadMore();
                }
            }
        });
        mFooterView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部栏只加一次，放在所有数据之后
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // Only the hint content is hidden; the touch handler also checks enablePullRefresh, so the
        // header stops growing and onRefresh is not called.
        mHeaderView.content.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            // Clears a loading flag left set, so the footer accepts a new load right away.
            pullLoading = false;
            mFooterView.show();
            mFooterView.setState(STATE_NORMAL);
        } else {
            mFooterView.hide();
        }
    }

    /** 刷新结束，头部收起 */
    public void stopRefresh() {
        // Does nothing unless a refresh is running; the flag is cleared first so resetHeaderHeight
        // collapses to 0 instead of stopping at headerHeight.
        if (pullRefreshing) {
            pullRefreshing = false;
            mHeaderView.setState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /** 加载结束，底部回到“查看更多” */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            mFooterView.setState(STATE_NORMAL);
        }
    }

    private void startLoadMore() {
        // Prevents a second onLoadMore while one is running, whether it was started by a release
        // or by a footer tap.
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        mFooterView.show();
        mFooterView.setState(STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        // delta is already divided by OFFSET_RATIO, so a 90 px finger move adds 50 px; negative
        // deltas shrink the header, and setVisibleHeight floors the result at 0.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            mHeaderView.setState(mHeaderView.getVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list pinned at its top, so the growing header pushes rows down instead of
        // scrolling out of view.
        setSelection(0);
    }

    /** 刷新中收回到头部高度，否则全部收起 */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        // While refreshing, a header at or below headerHeight stays put and a taller one springs
        // back to exactly headerHeight: a height of 150 with headerHeight 120 scrolls by -30.
        if (height == 0 || (pullRefreshing && height <= headerHeight)) {
            return;
        }
        int finalHeight = pullRefreshing ? headerHeight : 0;
        scrollingHeader = true;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The footer grows through its bottom margin, not its height; setBottomMargin floors the
        // margin at 0.
        int margin = mFooterView.getBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            mFooterView.show();
            mFooterView.setState(margin > pullLoadDelta ? STATE_READY : STATE_NORMAL);
        }
        mFooterView.setBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int margin = mFooterView.getBottomMargin();
        if (margin > 0) {
            scrollingHeader = false;
            // scrollingHeader is set to false so computeScroll applies this animation to the
            // footer margin.
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An event that arrives without a preceding ACTION_DOWN gets its baseline here.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header is pulled only at the top of the list and only if it is already open
                // or the finger moves down, so an upward move can close an open header.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                } else if (enablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // The sign is flipped so an upward finger move grows the footer margin.
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            // Any other action, including UP and CANCEL, counts as a release.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only if the header was pulled past headerHeight;
                    // resetHeaderHeight then settles it at headerHeight instead of 0.
                    if (enablePullRefresh && !pullRefreshing && mHeaderView.getVisibleHeight() > headerHeight) {
                        pullRefreshing = true;
                        mHeaderView.setState(STATE_LOADING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    // A release past pullLoadDelta starts the load; the margin springs back in
                    // either case, while the footer text shows the loading state.
                    if (enablePullLoad && mFooterView.getBottomMargin() > pullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event is always passed on, so normal list scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame writes the scroller's current Y to the header or footer it animates and asks
        // for another frame until the scroll ends.
        if (scroller.computeScrollOffset()) {
            if (scrollingHeader) {
                mHeaderView.setVisibleHeight(scroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    private static TextView hintView(Context context) {
        TextView hint = new TextView(context);
        hint.setTextColor(0xff666666);
        hint.setTextSize(14);
        return hint;
    }

    private static ProgressBar progressView(Context context, int size) {
        ProgressBar progress = new ProgressBar(context);
        progress.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        progress.setVisibility(GONE);
        return progress;
    }

    /** 下拉刷新的头部：可见高度随下拉变化 */
    private class HeaderView extends LinearLayout {
        final LinearLayout content;
        final TextView hint;
        final ProgressBar progress;

        HeaderView(Context context) {
            super(context);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            hint = hintView(context);
            hint.setText("下拉刷新");
            // Progress sizes come from headerHeight, which the outer constructor sets before it
            // builds the header and footer.
            progress = progressView(context, headerHeight / 2);
            content.addView(progress);
            content.addView(hint);
            // Content starts at height 0, so the header takes no space until pulled; gravity
            // BOTTOM keeps the content at the header's bottom edge.
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            setGravity(Gravity.BOTTOM);
        }

        void setState(int state) {
            progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            hint.setText(state == STATE_LOADING ? "正在刷新..." : state == STATE_READY ? "松开刷新数据" : "下拉刷新");
        }

        void setVisibleHeight(int height) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = Math.max(0, height);
            content.setLayoutParams(lp);
        }

        int getVisibleHeight() {
            // Returns the height set in the layout params, not the measured height.
            return content.getLayoutParams().height;
        }
    }

    /** 加载更多的底部栏 */
    public class FooterView extends LinearLayout {
        final LinearLayout content;
        final TextView hint;
        final ProgressBar progress;

        FooterView(Context context) {
            super(context);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            // Vertical padding of a quarter of headerHeight, for example 30 px at density 2.
            int padding = headerHeight / 4;
            content.setPadding(0, padding, 0, padding);
            hint = hintView(context);
            progress = progressView(context, headerHeight / 3);
            content.addView(progress);
            content.addView(hint);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            hint.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_READY ? "松开载入更多" : "查看更多");
        }

        int getBottomMargin() {
            return ((LayoutParams) content.getLayoutParams()).bottomMargin;
        }

        void setBottomMargin(int margin) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.bottomMargin = Math.max(0, margin);
            content.setLayoutParams(lp);
        }

        /** 收起底部栏 */
        public void hide() {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            // Height 0 together with GONE removes the footer's space; show sets WRAP_CONTENT
            // again.
            lp.height = 0;
            content.setLayoutParams(lp);
            content.setVisibility(GONE);
        }

        /** 显示底部栏 */
        public void show() {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = LayoutParams.WRAP_CONTENT;
            content.setLayoutParams(lp);
            content.setVisibility(VISIBLE);
        }
    }
}

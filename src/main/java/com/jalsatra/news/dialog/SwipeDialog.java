/*
 * Handles gestures in `dispatchTouchEvent`, before any child sees them. It records the down point,
 * starts a drag once a vertical move passes the touch slop, sends the children a cancel, and
 * consumes later moves. `moveContent` shifts the content and fades `backgroundView`. On release,
 * `contentHeight` sets the dismiss threshold. Callers configure the dialog through setters before
 * use: the background, the overlays, their hidden state and the related-gallery flag.
 */
package com.jalsatra.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可上下滑动关闭的全屏对话框：拖动时内容跟手移动、背景渐淡、浮层（标题栏、说明、评论栏）隐去；
 * 松手时拖过屏高的六分之一就关闭，否则复原。相关图集页（setIsCorrelation(true)）不能滑动关闭。
 */
public class SwipeDialog extends Dialog {

    /** true 只看图片，false 另有相关图集页 */
    protected boolean imagesOnly;

    private View backgroundView;
    /**
     * Starts as an empty array, so `isSlitherWidget` and the show and hide calls work before
     * `setSlitherHideWidget` is called.
     */
    private View[] slitherHideWidgets = new View[0];
    /** 浮层是否被用户点图隐藏 */
    private boolean widgetsHidden = false;
    private boolean isCorrelation = false;

    private float downX;
    private float downY;
    private boolean dragging = false;
    /**
     * The system's minimum move in pixels before a touch counts as a drag, scaled for screen
     * density.
     */
    private final int touchSlop;

    public SwipeDialog(Context context, int themeResId) {
        super(context, themeResId);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 拖动时渐淡的背景 */
    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    /** 拖动时隐去的浮层 */
    public void setSlitherHideWidget(View... views) {
        slitherHideWidgets = views;
    }

    /** 记下浮层现在是否被隐藏，松手复原时照此 */
    public void setShowStatus(boolean hidden) {
        // Must be kept in sync when the user taps to hide or show the overlays; otherwise a
        // cancelled drag shows them again after they were hidden.
        widgetsHidden = hidden;
    }

    /** 当前是相关图集页时不能滑动关闭 */
    public void setIsCorrelation(boolean isCorrelation) {
        this.isCorrelation = isCorrelation;
    }

    public void setViewVisible(View... views) {
        setViews(View.VISIBLE, views);
    }

    public void setViewInVisible(View... views) {
        setViews(View.INVISIBLE, views);
    }

    public void setViewGone(View... views) {
        setViews(View.GONE, views);
    }

    /**
     * Skips null arrays and null entries, so a caller can pass overlays that a layout may not
     * have.
     */
    private void setViews(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the content moves under the finger
                // during a drag; coordinates relative to a view would shift with it.
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Resets the drag state on every new gesture, so a drag never carries over from
                // the last gesture.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getRawY() - downY;
                float dx = ev.getRawX() - downX;
                // A drag starts only when the vertical move is past the slop and larger than the
                // horizontal one. With slop 24, dy 30 and dx 10 starts one; dy 30 and dx 40 does
                // not, and the children keep it.
                if (!dragging && !isCorrelation && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    dragging = true;
                    setViewInVisible(slitherHideWidgets);
                    // Children get a copy of the event marked as cancel, so they drop the gesture
                    // and do not take it as a tap or a page swipe.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    // The copy came from `obtain` and must be recycled here.
                    cancel.recycle();
                }
                if (dragging) {
                    moveContent(dy);
                    // Consumes the move, so children see no more events from this gesture.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float dy = ev.getRawY() - downY;
                    // Only a real release can dismiss, and drags in either direction count. With a
                    // height of 1920 the threshold is 320: 400 dismisses, while 300 or a cancel
                    // slides back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > contentHeight() / 6f) {
                        dismiss();
                    } else {
                        // Sliding back to 0 also sets the background alpha back to 1.
                        moveContent(0);
                        // Shows the overlays again only if the user had not hidden them before the
                        // drag.
                        if (!widgetsHidden) {
                            setViewVisible(slitherHideWidgets);
                        }
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int contentHeight() {
        View decor = getWindow().getDecorView();
        // The decor reports height 0 before layout, so the screen height in pixels is used
        // instead.
        int height = decor.getHeight();
        return height > 0 ? height : getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** 内容（背景和浮层之外的子视图）下移 dy，背景按距离变淡 */
    private void moveContent(float dy) {
        View content = findViewById(android.R.id.content);
        // If the content root is a group, each child except the background and the overlays is
        // moved. The background then stays put and fades while the image slides.
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            View root = ((ViewGroup) content).getChildAt(0);
            if (root instanceof ViewGroup && root != backgroundView) {
                ViewGroup group = (ViewGroup) root;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child != backgroundView && !isSlitherWidget(child)) {
                        child.setTranslationY(dy);
                    }
                }
            } else {
                // Reached when the root is not a group or is the background itself; the whole root
                // then moves.
                root.setTranslationY(dy);
            }
        }
        if (backgroundView != null) {
            // Alpha falls with the distance dragged: 480 on a height of 1920 gives 0.75, and any
            // drag of the full height or more gives 0.
            backgroundView.setAlpha(Math.max(0f, 1f - Math.abs(dy) / contentHeight()));
        }
    }

    private boolean isSlitherWidget(View view) {
        // Compared by identity, so only the exact View objects passed to `setSlitherHideWidget`
        // are left in place.
        for (View widget : slitherHideWidgets) {
            if (widget == view) {
                return true;
            }
        }
        return false;
    }
}

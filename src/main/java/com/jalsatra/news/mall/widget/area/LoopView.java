/*
 * Scroll position is an anchor index positon plus a pixel offset totalScrollY, and getCurrentItem
 * rounds the two into the centred entry. Touches pass through a GestureDetector: drags change the
 * offset directly, while taps on outer rows and flings start background Timer tasks. Lifting the
 * finger without either asks the handler to snap. Each new gesture, list or direct selection
 * cancels the running timer. handleScrollEnd folds the offset back into positon before notifying
 * the listener.
 */
package com.jalsatra.news.mall.widget.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮：竖直排列的文字，中间一行为选中项。
 * 拖动直接改 totalScrollY；快速滑动交给 LoopTimerTask 减速，停下后（消息 2000）对齐到最近一项并通知 LoopListener；
 * scrollToItem 交给 ScrollToItemTimerTask 匀速滚到指定项。
 * 第 i 项位于 totalScrollY = (i - positon) * lineSpacingMultiplier * textHeight 处。
 */
public class LoopView extends View {
    /** 可见行数（奇数，中间一行为选中项） */
    private static final int ITEMS_VISIBLE = 7;

    /**
     * Pixel offset from positon; positive values bring later entries to the centre. The timer
     * tasks also write it from their own threads.
     */
    int totalScrollY;
    boolean isLoop;
    /** totalScrollY 为 0 时居中的项 */
    int positon;
    /**
     * Row height is twice the text height: 20 px text gives 40 px rows and a view asking for 280
     * px.
     */
    float lineSpacingMultiplier = 2.0f;
    int textHeight;
    List<String> arrayList = new ArrayList<String>();
    /**
     * Package-visible so the timer tasks can post messages 1000 and 2000 to it.
     */
    Handler handler;

    /**
     * Current background timer; startTimer replaces it and cancelTimer drops it, so at most one
     * task series runs.
     */
    private Timer timer;
    private LoopListener loopListener;
    private final GestureDetector gestureDetector;
    private final Paint paintOuter;
    private final Paint paintCenter;
    private final Paint paintLine;
    /** 要直接选中的项，由 handlePendingScroll（或消息 3000）放到中间 */
    private int pendingItem = -1;
    /** 本次触摸是否已交给快速滑动 */
    private boolean flung;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuter.setColor(0xffafafaf);
        paintOuter.setTextSize(textSize);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenter.setColor(0xff313131);
        paintCenter.setTextSize(textSize);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine = new Paint();
        paintLine.setColor(0xffc5c5c5);
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Rounded-up glyph height of the centre paint; both paints share the text size, so one
        // height serves every row.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch-down stops any running fling or scroll so the finger takes over.
                cancelTimer();
                flung = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous minus the current position, so dragging upward
                // increases the offset.
                totalScrollY += (int) distanceY;
                if (!isLoop) {
                    int top = (int) (-positon * itemHeight());
                    int bottom = (int) ((arrayList.size() - 1 - positon) * itemHeight());
                    // Clamps so the first entry cannot pass below the centre nor the last above
                    // it. For example, with positon 2, 5 entries and 40 px rows the range is -80
                    // to 80.
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点中上下的某一行时滚到那一行
                int offset = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                // For example, a tap 85 px below the centre with 40 px rows rounds 2.125 to 2 and
                // scrolls two entries later.
                if (offset != 0) {
                    // Setting flung keeps ACTION_UP from also requesting a snap.
                    flung = true;
                    scrollToItem(getCurrentItem() + offset);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                startTimer();
                // The task gets the fling velocity and runs every 10 ms on the timer thread.
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0L, 10L);
                return true;
            }
        });
        setBackgroundColor(Color.WHITE);
    }

    public void setLoopListener(LoopListener listener) {
        this.loopListener = listener;
    }

    /** 换一组数据，选中第 0 项 */
    public void setArrayList(List<String> items) {
        cancelTimer();
        // A null list becomes an empty one, so later size checks never see null.
        arrayList = items == null ? new ArrayList<String>() : items;
        // Resetting both the anchor and the offset centres entry 0 before the next draw.
        positon = 0;
        totalScrollY = 0;
        invalidate();
    }

    /** 直接选中某项（越界时取最近的一项） */
    public void setCurrentItem(int index) {
        cancelTimer();
        if (arrayList.isEmpty()) {
            return;
        }
        // Clamps the index: 12 on 5 entries becomes 4, and -3 becomes 0.
        pendingItem = Math.max(0, Math.min(arrayList.size() - 1, index));
        // Applied at once and without a listener call, unlike a scroll that ends through
        // handleScrollEnd.
        handlePendingScroll();
    }

    /** 匀速滚到某项，停下后通知 LoopListener */
    private void scrollToItem(int index) {
        if (arrayList.isEmpty()) {
            return;
        }
        startTimer();
        // The target is clamped the same way; the task moves 10 px per 10 ms tick and posts 2000
        // once less than a pixel remains.
        timer.schedule(new ScrollToItemTimerTask(this, Math.max(0, Math.min(arrayList.size() - 1, index)), timer), 0L, 10L);
    }

    /** 居中项的下标 */
    public int getCurrentItem() {
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        // For example, positon 3 and totalScrollY -50 with 40 px rows give 3 + round(-1.25) = 3 -
        // 1 = 2.
        int index = positon + Math.round(totalScrollY / itemHeight());
        if (isLoop) {
            // The double modulo keeps negative indices in range: -1 on 5 entries gives 4.
            index = ((index % size) + size) % size;
        } else {
            index = Math.max(0, Math.min(size - 1, index));
        }
        return index;
    }

    /** 滚动停下：对齐到最近一项并通知选中 */
    static void handleScrollEnd(LoopView loopView) {
        int index = loopView.getCurrentItem();
        // Moving the rounded index into positon and zeroing the offset puts the centred row
        // exactly on the middle.
        loopView.positon = index;
        loopView.totalScrollY = 0;
        loopView.invalidate();
        // The listener fires even when the index is unchanged, for example after a release on the
        // same row.
        if (loopView.loopListener != null) {
            loopView.loopListener.onItemSelect(index);
        }
    }

    /** 执行 setCurrentItem 记下的选中 */
    void handlePendingScroll() {
        // A negative pendingItem means nothing is waiting, so repeated calls do nothing.
        if (pendingItem < 0) {
            return;
        }
        positon = pendingItem;
        totalScrollY = 0;
        pendingItem = -1;
        invalidate();
    }

    private float itemHeight() {
        return lineSpacingMultiplier * textHeight;
    }

    private void startTimer() {
        cancelTimer();
        timer = new Timer();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows of height; width takes what the parent offers or the minimum.
        int height = (int) (itemHeight() * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = arrayList.size();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
        if (size == 0) {
            return;
        }
        // steps counts whole rows, truncated toward zero, and rest holds the leftover pixels: 95
        // with 40 px rows gives 2 and 15, and -95 gives -2 and -15.
        int steps = (int) (totalScrollY / itemHeight);
        float rest = totalScrollY - steps * itemHeight;
        // half is 4, so nine rows are drawn: one beyond each edge, so rows only partly scrolled
        // into view are filled.
        int half = ITEMS_VISIBLE / 2 + 1;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Since ascent is negative, this shifts the baseline so the text is vertically centred on
        // y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int j = -half; j <= half; j++) {
            int index = positon + steps + j;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + j * itemHeight - rest;
            // Only the row within half a row of the centre gets the dark centre paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            canvas.drawText(arrayList.get(index), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first so that onFling or onSingleTapUp can set flung before the
        // release check below.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // 松手而没有快速滑动时直接对齐
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flung) {
            handler.sendEmptyMessage(2000);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the timer stops any task from moving the wheel or posting messages after
        // detachment.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}

/*
 * Scrolls a LoopView to a given item in steps of 10 units per timer run. It posts a redraw after
 * each step and the end code once less than one unit remains.
 */
package com.jalsatra.news.mall.widget.area;

import java.util.Timer;
import java.util.TimerTask;

class ScrollToItemTimerTask extends TimerTask {
    final LoopView loopView;
    final int targetIndex;
    final Timer timer;
    float remainingDistance;
    float speed;

    ScrollToItemTimerTask(LoopView loopView, int targetIndex, Timer timer) {
        this.loopView = loopView;
        this.targetIndex = targetIndex;
        this.timer = timer;
        // sentinel: distance not yet computed
        this.remainingDistance = 2.147484E9f;
        this.speed = 0.0f;
    }

    @Override
    public final void run() {
        if (this.remainingDistance == 2.147484E9f) {
            // Measured from the current item on the first run only; for example, target 3 from
            // item 1 with spacing 2.0 and textHeight 20 gives 80, covered in eight steps.
            this.remainingDistance = (this.targetIndex - this.loopView.getCurrentItem()) * this.loopView.lineSpacingMultiplier * this.loopView.textHeight;
            if (this.targetIndex > this.loopView.getCurrentItem()) {
                this.speed = -1000.0f;
            } else {
                this.speed = 1000.0f;
            }
        }
        if (Math.abs(this.remainingDistance) < 1.0f) {
            this.timer.cancel();
            this.loopView.handler.sendEmptyMessage(2000);
            return;
        }
        int step = (int) (this.speed * 10.0f / 1000.0f);
        int delta = step;
        // The last step is cut to the truncated remainder: 5.5 gives a step of 5 and leaves 0.5,
        // which ends the scroll.
        if (Math.abs(this.remainingDistance) < Math.abs(step)) {
            delta = (int) (-this.remainingDistance);
        }
        this.loopView.totalScrollY -= delta;
        this.remainingDistance += delta;
        this.loopView.handler.sendEmptyMessage(1000);
    }
}

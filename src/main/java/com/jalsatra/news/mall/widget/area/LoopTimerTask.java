/*
 * Runs one fling step on a LoopView each time the timer fires. The first run clamps the starting
 * speed to ±2000. Each run then moves totalScrollY by a hundredth of the speed and slows it by 20.
 * Once the speed is at most 20, it cancels the timer and posts the end code; redraws are also
 * posted to the view's handler.
 */
package com.jalsatra.news.mall.widget.area;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
    final LoopView loopView;
    final float initialVelocity;
    final Timer timer;
    float velocity;

    LoopTimerTask(LoopView loopView, float velocityY, Timer timer) {
        this.loopView = loopView;
        this.initialVelocity = velocityY;
        this.timer = timer;
        // sentinel: velocity not yet initialised
        this.velocity = 2.147484E9f;
    }

    @Override
    public final void run() {
        if (this.velocity == 2.147484E9f) {
            if (Math.abs(this.initialVelocity) > 2000.0f) {
                if (this.initialVelocity > 0.0f) {
                    this.velocity = 2000.0f;
                } else {
                    this.velocity = -2000.0f;
                }
            } else {
                this.velocity = this.initialVelocity;
            }
        }
        if (Math.abs(this.velocity) >= 0.0f && Math.abs(this.velocity) <= 20.0f) {
            this.timer.cancel();
            this.loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // For example, a speed of 2000 moves 20 units per run and drops to 20 after 99 moving
        // runs.
        int offset = (int) (this.velocity * 10.0f / 1000.0f);
        this.loopView.totalScrollY -= offset;
        if (!this.loopView.isLoop) {
            // Without looping, scrolling is held between the first and last item. Hitting an edge
            // pins totalScrollY there and sets the speed to ±40, which the decay below cuts to 20,
            // so the next run stops.
            if (this.loopView.totalScrollY <= ((int) (-this.loopView.positon * (this.loopView.lineSpacingMultiplier * this.loopView.textHeight)))) {
                this.velocity = 40.0f;
                this.loopView.totalScrollY = (int) (-this.loopView.positon * (this.loopView.lineSpacingMultiplier * this.loopView.textHeight));
            } else if (this.loopView.totalScrollY >= ((int) (((this.loopView.arrayList.size() - 1) - this.loopView.positon) * (this.loopView.lineSpacingMultiplier * this.loopView.textHeight)))) {
                this.loopView.totalScrollY = (int) (((this.loopView.arrayList.size() - 1) - this.loopView.positon) * (this.loopView.lineSpacingMultiplier * this.loopView.textHeight));
                this.velocity = -40.0f;
            }
        }
        if (this.velocity < 0.0f) {
            this.velocity += 20.0f;
        } else {
            this.velocity -= 20.0f;
        }
        this.loopView.handler.sendEmptyMessage(1000);
    }
}

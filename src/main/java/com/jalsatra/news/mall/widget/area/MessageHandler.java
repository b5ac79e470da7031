/*
 * Turns the codes posted by the timer tasks into view calls: 1000 redraws, 2000 calls
 * handleScrollEnd and 3000 calls handlePendingScroll. A Handler runs these on the thread that
 * created it, not on the timer's thread.
 */
package com.jalsatra.news.mall.widget.area;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    @Deprecated
    public final void handleMessage(Message message) {
        if (message.what == 1000) {
            this.loopView.invalidate();
        }
        if (message.what == 2000) {
            LoopView.handleScrollEnd(this.loopView);
        } else if (message.what == 3000) {
            this.loopView.handlePendingScroll();
        }
        super.handleMessage(message);
    }
}

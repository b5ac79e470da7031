package com.jalsatra.news.start;

import stub.State;

/** Helpers of the start tests: a user's points on the stand-in. */
final class StartRun {
    private StartRun() {}

    static int points(State.User u) {
        synchronized (State.class) {
            return u.points;
        }
    }
}

/*
 * start() stores SystemClock.elapsedRealtime and mark() logs name, label and the difference, such
 * as T 2: 15ms for name T and label 2 15ms later; before start() the base is 0, so the figure is
 * time since boot.
 */
package app.main.util;

import android.os.SystemClock;

import app.base.common.utils.android.helper.LogUtils;

/**
 * Logs named marks with the milliseconds since start().
 */
public final class TimeTracker {

    private final String name;
    private long startTime;

    private TimeTracker(String name) {
        this.name = name;
    }

    public static TimeTracker create(String name) {
        return new TimeTracker(name);
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void mark(String label) {
        LogUtils.log(name + " " + label + ": " + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }
}

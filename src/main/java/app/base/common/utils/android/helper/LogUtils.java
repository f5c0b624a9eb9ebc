/*
 * Writes everything under the tag App: plain messages at debug, events at info as event: detail,
 * and exceptions at error with their stack trace.
 */
package app.base.common.utils.android.helper;

import android.util.Log;

/**
 * Logs through android.util.Log under one tag.
 */
public final class LogUtils {

    private static final String TAG = "App";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void logEvent(String event, String detail) {
        Log.i(TAG, event + ": " + detail);
    }
}

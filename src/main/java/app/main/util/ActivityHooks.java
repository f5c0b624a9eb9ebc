/*
 * Sets AppInfo from a screen before anything in onCreate needs it; every call stores the same
 * process-wide Application again.
 */
package app.main.util;

import android.app.Activity;

import app.base.common.utils.android.helper.AppInfo;

/**
 * Work done at the first line of a screen's onCreate.
 */
public final class ActivityHooks {

    /**
     * Hands the activity's Application to AppInfo, so the static helpers have it.
     */
    public static void beforeCreate(Activity activity) {
        AppInfo.init(activity.getApplication());
    }
}

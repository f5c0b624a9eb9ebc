/*
 * Keeps one Application in a static field for code with no Context; until init() runs, get()
 * returns null and packageName() throws NullPointerException.
 */
package app.base.common.utils.android.helper;

import android.app.Application;

/**
 * Holds the Application for the static helpers.
 */
public final class AppInfo {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }

    public static String packageName() {
        return application.getPackageName();
    }
}

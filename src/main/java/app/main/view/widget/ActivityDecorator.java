/*
 * Sets fitsSystemWindows on the content frame so the system bars' insets pad the screen's content.
 */
package app.main.view.widget;

import android.app.Activity;

/**
 * Window decoration of a screen, skipped with FLAG_EXTRA_INIT.
 */
public final class ActivityDecorator {

    /**
     * Keeps the content laid out below the status bar.
     */
    public static void apply(Activity activity) {
        activity.findViewById(android.R.id.content).setFitsSystemWindows(true);
    }
}

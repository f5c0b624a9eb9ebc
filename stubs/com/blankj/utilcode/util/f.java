// Stand-in for an obfuscated build of a utility library's status bar helper: window calls only.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.view.View;

public final class f {

    /** Colours the status bar. */
    public static void D(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Sets or clears light (dark-icon) status bar mode. */
    public static void L(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

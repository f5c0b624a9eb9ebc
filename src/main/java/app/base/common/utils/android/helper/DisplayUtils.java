/*
 * Converts dp to whole pixels at the system density, rounding to nearest: 8dp at density 2 gives
 * 16px.
 */
package app.base.common.utils.android.helper;

import android.content.res.Resources;

/**
 * Unit conversions at the system display density.
 */
public final class DisplayUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

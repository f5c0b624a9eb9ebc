/*
 * Builds the app-details settings intent with data package:<pkg>, the form the permission test
 * checks when a denied permission sends the user to settings.
 */
package app.base.common.utils.android.helper;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Builds intents for system screens.
 */
public final class IntentFactory {

    /**
     * The app-details settings screen of the given package.
     */
    public static Intent settingsIntent(String pkg) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null));
    }
}

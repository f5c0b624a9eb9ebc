/*
 * Keeps boolean flags in one private preferences file of the Application from AppInfo, so
 * AppInfo.init must run first; apply() updates the in-memory value at once and writes to disk
 * later.
 */
package app.main.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.common.utils.android.helper.AppInfo;

/**
 * Flags kept in the app's SharedPreferences.
 */
public final class KeyValueStore {

    private static SharedPreferences preferences() {
        return AppInfo.get().getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * False when the key is unset.
     */
    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }
}

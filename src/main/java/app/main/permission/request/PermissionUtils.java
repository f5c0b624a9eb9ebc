/*
 * A result counts as denied only when its value is FALSE, so an empty map counts as all granted.
 */
package app.main.permission.request;

import java.util.Map;

/**
 * Rules over permission results.
 */
public final class PermissionUtils {

    /**
     * True when no entry is denied.
     */
    public static boolean allGranted(Map<String, Boolean> results) {
        return !results.containsValue(Boolean.FALSE);
    }
}

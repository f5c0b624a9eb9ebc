/*
 * Handle from PermissionHelper.request(): the callback gets each asked permission mapped to
 * granted or not, or an empty map when nothing needed asking.
 */
package app.main.permission.request;

import java.util.Map;

/**
 * A permission request; its results reach the callback as permission -> granted.
 */
public interface PermissionRequest {

    void setCallback(Callback callback);

    interface Callback {
        void onResult(Map<String, Boolean> results);
    }
}

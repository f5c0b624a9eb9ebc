/*
 * Carries the two handlers into BaseBindingActivity's static check with the result map; the screen
 * tests show one of them runs per result: denied for a denied permission, granted for a granted or
 * already held one.
 */
package app.nameutil;

import java.util.Map;

import app.main.permission.request.PermissionRequest;

/**
 * Hands a request's results to BaseBindingActivity's check, which runs onGranted or onDenied.
 */
public class PermissionCallback implements PermissionRequest.Callback {

    private final v4.a_2 onGranted;
    private final v4.a_2 onDenied;

    public PermissionCallback(v4.a_2 onGranted, v4.a_2 onDenied) {
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    @Override
    public void onResult(Map<String, Boolean> results) {
        BaseBindingActivity.checkPermissionsStatic(onGranted, onDenied, results);
    }
}

package app.nameutil;

import java.util.Map;

import app.main.permission.request.PermissionRequest;

/**
 * Hands a request's results to BaseBindingActivity's check, which runs onGive or onDenied.
 */
public class PermissionCallback implements PermissionRequest.Callback {

    private final v4.a_2 onGive;
    private final v4.a_2 onDenied;

    public PermissionCallback(v4.a_2 onGive, v4.a_2 onDenied) {
        this.onGive = onGive;
        this.onDenied = onDenied;
    }

    @Override
    public void onResult(Map<String, Boolean> results) {
        BaseBindingActivity.checkPermissionsStatic(onGive, onDenied, results);
    }
}

/*
 * Runs one activity's permission requests: request() returns a Request, a chain step whose start()
 * asks the system only for what is not yet granted and marks itself pending; the activity forwards
 * onRequestPermissionsResult here, which maps what was asked to granted or not and finishes the
 * pending Request, running its callback and then the next chain step. The static checks read
 * grants through the Application from AppInfo.
 */
package app.main.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.common.chain.TaskChain;
import app.base.common.utils.android.helper.AppInfo;

/**
 * Asks the system for permissions on behalf of one activity and hands the results of the pending
 * request to its callback.
 */
public class PermissionHelper {

    /**
     * One fixed code, so results are matched only to this helper's single pending request; the
     * tests reuse a code read on one screen for another screen.
     */
    private static final int REQUEST_CODE = 0x7e57;

    private final Activity activity;
    /**
     * At most one request awaits results; a newer start() that asks the system replaces it.
     */
    private Request pending;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest request(String... permissions) {
        return new Request(permissions);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Map<String, Boolean> results = new HashMap<>();
        // A cancelled request brings no results: what was asked counts as denied.
        for (String permission : pending.asked) {
            results.put(permission, false);
        }
        // A returned result overwrites the false entry: asked [CAMERA] with GRANTED gives
        // {CAMERA=true}.
        for (int i = 0; i < permissions.length; i++) {
            results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        // pending is cleared before finish(), so the callback or a later chain step can start a
        // new request and set it again.
        Request request = pending;
        pending = null;
        request.finish(results);
    }

    /**
     * True when every permission is granted to the app.
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (AppInfo.get().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a permission is denied and the system will no longer ask for it.
     */
    public static boolean shouldOpenSettings(Activity activity, String... permissions) {
        for (String permission : permissions) {
            // The rationale flag is also false before the first ask, so callers must know the
            // permission was asked before; the screen keeps a stored flag for that, as its test
            // shows.
            if (!isGranted(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private final class Request extends TaskChain implements PermissionRequest {

        private final String[] permissions;
        private final List<String> asked = new ArrayList<>();
        private Callback callback;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        @Override
        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        /**
         * Asks for the permissions not yet granted; with none to ask, answers at once.
         */
        @Override
        public void start() {
            if (permissions != null) {
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        asked.add(permission);
                    }
                }
            }
            if (asked.isEmpty()) {
                // Nothing to ask: finish at once with an empty map, which
                // PermissionUtils.allGranted counts as granted.
                finish(new HashMap<>());
            } else {
                pending = this;
                activity.requestPermissions(asked.toArray(new String[0]), REQUEST_CODE);
            }
        }

        void finish(Map<String, Boolean> results) {
            if (callback != null) {
                callback.onResult(results);
            }
            next();
        }
    }
}

/*
 * Logs the owner's simple class name, a space and the event text at debug; a null owner throws
 * NullPointerException.
 */
package app.main.core.support;

import app.base.common.utils.android.helper.LogUtils;

/**
 * Logs a lifecycle event with the owner's simple name.
 */
public final class LifecycleLogger {

    public static void log(Object owner, String event) {
        LogUtils.log(owner.getClass().getSimpleName() + " " + event);
    }
}

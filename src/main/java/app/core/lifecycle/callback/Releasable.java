/*
 * One-method callback that TaskDispatcher calls when it releases what was posted to it.
 */
package app.core.lifecycle.callback;

/**
 * Something that is handed a chance to release what it holds.
 */
public interface Releasable {
    void release();
}

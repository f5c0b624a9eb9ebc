package app.main.window.lock;

/**
 * The per-activity lock object.
 */
public final class WindowLock {
}

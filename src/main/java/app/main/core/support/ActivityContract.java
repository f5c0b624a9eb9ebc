/*
 * Both ids default to 0, and a screen returning 0 from both sets no content layout, as the binding
 * test shows.
 */
package app.main.core.support;

/**
 * What a screen gives its base activity: a plain layout id or a data-binding layout id.
 */
public interface ActivityContract {

    default int getLayoutId() {
        return 0;
    }

    default int getBindingLayoutId() {
        return 0;
    }
}

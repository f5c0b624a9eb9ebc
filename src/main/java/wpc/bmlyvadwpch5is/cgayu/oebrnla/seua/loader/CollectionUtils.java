/*
 * Calls the action once per element in iteration order; an empty collection makes no call, and an
 * exception from the action stops the loop.
 */
package wpc.bmlyvadwpch5is.cgayu.oebrnla.seua.loader;

import java.util.Collection;

/**
 * Runs an action on each element of a collection.
 */
public final class CollectionUtils {

    public static <T> void forEach(Collection<T> collection, Action<T> action) {
        for (T element : collection) {
            action.call(element);
        }
    }

    public interface Action<T> {
        void call(T element);
    }
}

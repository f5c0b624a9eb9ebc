/*
 * post() adds to the kept list and queues a ReleaseTask on the main looper, so nothing is released
 * inside post(); the dispatcher test shows two posts each released once when the looper runs, and
 * not again.
 */
package app.main.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.core.lifecycle.callback.Releasable;

/**
 * Keeps posted Releasables and releases them on the main looper.
 */
public final class TaskDispatcher {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Releasable> kept = new ArrayList<>();

    public void post(Releasable releasable) {
        kept.add(releasable);
        handler.post(new ReleaseTask(this));
    }

    /**
     * Releases every kept Releasable once.
     */
    public static void release(TaskDispatcher dispatcher) {
        // Copying and clearing before the calls means a release() that posts again adds to an
        // empty list, not to the one being iterated.
        List<Releasable> released = new ArrayList<>(dispatcher.kept);
        dispatcher.kept.clear();
        for (Releasable releasable : released) {
            releasable.release();
        }
    }
}

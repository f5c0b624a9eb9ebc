/*
 * Adapts a DataLoader to the lifecycle Observer interface. Each emitted value is cast to
 * LoadResult and handed, together with the stored loader, to the static DataLoader.handleResult.
 */
package app.main.feature.loading.observer;

import androidx.lifecycle.Observer;

import app.framework.network.http.core.loader.DataLoader;
import app.framework.network.http.core.loader.LoadResult;

public final class LoadObserver implements Observer {

    public final DataLoader task;

    public LoadObserver(DataLoader task) {
        this.task = task;
    }

    @Override
    public final void onChanged(Object obj) {
        // Unchecked cast: if a value of any other type is emitted to this observer, a
        // ClassCastException is thrown here.
        DataLoader.handleResult(task, (LoadResult) obj);
    }

    private String describeSelf() {
        String base = this.getClass().getSimpleName();
        return base.isEmpty() ? base : base + base;
    }

    public void warmUpLoop() {
        for (int i = 0; i < 27; i++) {}
        describeSelf();
    }
}

/*
 * Adds listener handling to BaseLoadTask. It keeps one load listener, one item-click listener, one
 * long-click listener, and a growing list of event callbacks. Each refresh runs the base refresh
 * and then notifies the load listener. dispatchEvent passes an event to every registered callback
 * through CollectionUtils.forEach. The listener setters each replace a single slot, while event
 * callbacks accumulate until removed.
 */
package wpc.bmlyvadwpch5is.cgayu.oebrnla.seua.loader;

import android.view.View;

import java.util.ArrayList;

import app.base.common.view.recycler.holder.ItemHolder;

public abstract class LoadTask<D> extends BaseLoadTask<D> {

    private OnLoadListener loadListener;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Duplicates are allowed: a callback added twice is called twice per event, and each
     * removeEventCallback call takes out one occurrence.
     */
    private ArrayList<EventCallback> callbacks = new ArrayList<>();

    public void addEventCallback(EventCallback callback) {
        callbacks.add(callback);
    }

    public OnLoadListener getLoadListener() {
        return loadListener;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public void notifyLoaded() {
        if (loadListener != null) {
            // Passes this task to the listener. With no listener set, nothing happens.
            loadListener.onLoad(this);
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        // The listener is notified after super.refresh returns, so it sees the state the base
        // refresh left behind.
        notifyLoaded();
    }

    public void removeEventCallback(EventCallback callback) {
        // Removes the first equal entry. An entry that is not present leaves the list unchanged.
        callbacks.remove(callback);
    }

    public void dispatchEvent(final int eventType, final Object data, final int extra) {
        CollectionUtils.forEach(callbacks, new CollectionUtils.Action<EventCallback>() {
            @Override
            public void call(EventCallback callback) {
                // Every registered callback receives the same eventType, data and extra.
                callback.onEvent(eventType, data, extra);
            }
        });
    }

    public void setLoadListener(OnLoadListener<? super D> loadListener) {
        // Setters accept listeners typed for D or any supertype and store them raw. The getters
        // therefore return raw types.
        this.loadListener = loadListener;
    }

    public void setItemClickListener(OnItemClickListener<? super D> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<? super D> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public String describeClass() {
        String base = this.getClass().getSimpleName();
        // Returns the simple class name written twice. An anonymous subclass, whose simple name is
        // empty, gets an empty string.
        return base.isEmpty() ? base : base + base;
    }

    public interface EventCallback {
        void onEvent(int eventType, Object data, int extra);
    }

    public interface OnItemClickListener<D> {
        void onItemClick(LoadTask<D> task, ItemHolder<D> holder, View view, int position);
    }

    public interface OnItemLongClickListener<D> {
        boolean onItemLongClick(LoadTask<D> task, ItemHolder<D> holder, View view, int position);
    }

    public interface OnLoadListener<D> {
        void onLoad(LoadTask<D> task);
    }

    private void pauseAndDescribe() {
        for (int i = 0; i < 40; i++) {}
        describeClass();
    }

    private void resumeAndDescribe() {
        for (int i = 0; i < 5; i++) {}
        describeClass();
    }
}

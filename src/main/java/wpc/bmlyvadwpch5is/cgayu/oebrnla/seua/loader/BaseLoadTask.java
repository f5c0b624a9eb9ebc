/*
 * setItems copies the given list into the adapter's own, so later changes to the caller's list
 * don't show, and it sends no change notice; refresh() makes RecyclerView rebind every visible
 * item.
 */
package wpc.bmlyvadwpch5is.cgayu.oebrnla.seua.loader;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.base.common.view.recycler.holder.ItemHolder;

/**
 * Adapter that holds a task's items.
 */
public abstract class BaseLoadTask<D> extends RecyclerView.Adapter<ItemHolder<D>> {

    private final List<D> items = new ArrayList<>();

    public void setItems(List<D> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public D getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Re-binds the items.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}

/*
 * Wires an item view's clicks to the owning task's listeners, passing the task, this holder, the
 * view and the adapter position.
 */
package app.base.common.view.recycler.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import wpc.bmlyvadwpch5is.cgayu.oebrnla.seua.loader.LoadTask;

/**
 * Holder made by a LoadTask: clicks and long clicks of its item view reach the task's listeners
 * with this holder, the view and the adapter position.
 */
public class ItemHolder<D> extends RecyclerView.ViewHolder {

    @SuppressWarnings("unchecked")
    public ItemHolder(View itemView, LoadTask<D> task) {
        super(itemView);
        // The listener is read from the task at click time, so one set after the holder was made
        // still applies; with none, the click does nothing.
        itemView.setOnClickListener(v -> {
            LoadTask.OnItemClickListener<D> listener = task.getItemClickListener();
            if (listener != null) {
                listener.onItemClick(task, this, v, getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(v -> {
            LoadTask.OnItemLongClickListener<D> listener = task.getItemLongClickListener();
            // With no listener this returns false, so the long click is not consumed.
            return listener != null && listener.onItemLongClick(task, this, v, getAdapterPosition());
        });
    }
}

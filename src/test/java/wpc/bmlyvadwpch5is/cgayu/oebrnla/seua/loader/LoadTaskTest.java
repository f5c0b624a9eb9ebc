/*
 * Tests a LoadTask<String> adapter by attaching it to a real RecyclerView under Robolectric. The
 * checks cover three things. A refresh notifies data observers before the load listener. Event
 * callbacks are kept as a list, so one added twice fires twice and one removal drops only its
 * first entry. Clicks and long clicks on a bound row reach the listeners with the task, the
 * holder, the view and the adapter position.
 */
package wpc.bmlyvadwpch5is.cgayu.oebrnla.seua.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.base.common.view.recycler.holder.ItemHolder;

@RunWith(RobolectricTestRunner.class)
public class LoadTaskTest {

    /** A caller's task: one TextView an item. */
    public static class TextTask extends LoadTask<String> {

        @Override
        public ItemHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView, and the holder is given the task; the click test relies
            // on clicks on this view reaching the task's listeners.
            return new ItemHolder<>(new TextView(parent.getContext()), this);
        }

        @Override
        public void onBindViewHolder(ItemHolder<String> holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    /** Shows the task in a laid-out list of 100 by 1000 pixels. */
    public static RecyclerView show(LoadTask<String> task, RecyclerView.ItemDecoration decoration) {
        // The list is measured at exactly 100 by 1000 and then laid out, so the
        // LinearLayoutManager creates and binds child views. Without the layout pass, getChildAt
        // would return null.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        if (decoration != null) {
            list.addItemDecoration(decoration);
        }
        list.setAdapter(task);
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);
        return list;
    }

    @Test
    public void refreshRebindsThenTellsTheLoadListener() {
        TextTask task = new TextTask();
        task.setItems(List.of("a", "b"));
        // The observer is registered after show, so the notifications from setAdapter and the
        // first layout are not recorded. Only refresh's own notification lands in order.
        RecyclerView list = show(task, null);
        List<String> order = new ArrayList<>();
        task.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                order.add("rebind");
            }
        });
        // The listener records "loaded" only when it is handed this same task, which also checks
        // the argument.
        task.setLoadListener(loaded -> order.add(loaded == task ? "loaded" : "other"));
        task.refresh();
        assertEquals(List.of("rebind", "loaded"), order);
        // After the rebind, child 1 still shows "b", so refresh keeps the items it was given.
        assertEquals("b", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void eventsReachEveryCallbackAsOftenAsAdded() {
        TextTask task = new TextTask();
        List<Object> got = new ArrayList<>();
        LoadTask.EventCallback twice = (type, data, extra) -> got.add("twice " + type + data + extra);
        task.addEventCallback(twice);
        task.addEventCallback((type, data, extra) -> got.add("once"));
        task.addEventCallback(twice);
        task.dispatchEvent(1, "x", 2);
        assertEquals(List.of("twice 1x2", "once", "twice 1x2"), got);

        got.clear();
        // One removal drops only the first of the two entries, which leaves "once" followed by the
        // later "twice".
        task.removeEventCallback(twice);
        task.dispatchEvent(3, "y", 4);
        assertEquals(List.of("once", "twice 3y4"), got);
    }

    @Test
    public void itemClicksReachTheirListeners() {
        TextTask task = new TextTask();
        task.setItems(List.of("a", "b", "c"));
        RecyclerView list = show(task, null);
        View second = list.getChildAt(1);
        List<Object> got = new ArrayList<>();
        task.setItemClickListener((t, holder, view, position) -> got.addAll(List.of(t, holder, view, position)));
        // got.add always returns true, so the listener returns exactly position == 2. The asserts
        // below expect performLongClick to pass that result back: false for row 1 and true for row
        // 2.
        task.setItemLongClickListener((t, holder, view, position) -> got.add("long " + position) && position == 2);

        second.performClick();
        // The position arrives boxed as Integer 1, so it equals the list's element 1. The holder
        // is the one the RecyclerView reports for that same child view.
        assertEquals(List.of(task, list.getChildViewHolder(second), second, 1), got);
        got.clear();
        assertFalse(second.performLongClick());
        assertTrue(list.getChildAt(2).performLongClick());
        assertEquals(List.of("long 1", "long 2"), got);
        // The task is itself the adapter, not a wrapper around it.
        assertSame(task, list.getAdapter());
    }
}

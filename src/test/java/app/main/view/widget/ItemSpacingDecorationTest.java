/*
 * Checks that ItemSpacingDecoration puts 8dp under every item but the last; with the xhdpi
 * qualifier the density is 2, so 8dp is 16px.
 */
package app.main.view.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import wpc.bmlyvadwpch5is.cgayu.oebrnla.seua.loader.LoadTaskTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ItemSpacingDecorationTest {

    @Test
    public void everyItemButTheLastGetsAGapOf8dpBelow() {
        LoadTaskTest.TextTask task = new LoadTaskTest.TextTask();
        task.setItems(List.of("a", "b", "c"));
        RecyclerView list = LoadTaskTest.show(task, new ItemSpacingDecoration());
        View first = list.getChildAt(0);
        View last = list.getChildAt(2);
        // The first and second items are 16px apart, while the last item's decorated bottom equals
        // its own, so it gets no gap.
        assertEquals(first.getBottom() + 16, list.getChildAt(1).getTop());
        assertEquals(last.getBottom(), list.getLayoutManager().getDecoratedBottom(last));

        Rect gap = new Rect();
        // Against a RecyclerView with no adapter the same view isn't taken as last, so it gets the
        // full 16px bottom offset.
        new ItemSpacingDecoration().getItemOffsets(gap, last, new RecyclerView(RuntimeEnvironment.getApplication()), new RecyclerView.State());
        assertEquals(new Rect(0, 0, 0, 16), gap);
    }
}

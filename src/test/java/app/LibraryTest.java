/*
 * Robolectric tests for context resolving, a debounced text watcher, the gradient pill drawable,
 * DataLoader's threading, TaskDispatcher, the registry factories and the name-doubling helpers.
 * The main looper is paused, so posted work runs only when a test idles it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.Editable;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.load.LoadStrategy;
import app.common.util.ContextResolver;
import app.common.util.DebouncedTextWatcher;
import app.framework.network.http.core.loader.DataLoader;
import app.main.core.support.GradientRoundBackground;
import app.main.data.factory.NullCallbackHolder;
import app.main.data.factory.NullEventCallback;
import app.main.data.factory.Registry;
import app.main.task.TaskDispatcher;
import app.nameutil.GeocodeResponse;
import app.nameutil.SelfNameDoubler;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Runs everything already due on the paused main looper, which is how posted work such as
     * LiveData delivery and ReleaseTask runs here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contextResolverFindsActivityAndApplication() {
        // getActivity unwraps ContextWrappers down to the activity and gives null for the
        // Application; getApplication works from either; a null context throws
        // IllegalArgumentException.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextResolver resolver = ContextResolver.INSTANCE;
        assertSame(activity, resolver.getActivity(activity));
        assertSame(activity, resolver.getActivity(new ContextWrapper(activity)));
        assertNull(resolver.getActivity(activity.getApplication()));
        assertSame(activity.getApplication(), resolver.getApplication(new ContextWrapper(activity)));
        assertSame(activity.getApplication(), resolver.getApplication(activity.getApplication()));
        assertThrows(IllegalArgumentException.class, () -> resolver.getActivity(null));
        assertThrows(IllegalArgumentException.class, () -> resolver.getApplication(null));
    }

    @Test
    public void debouncedWatcherReportsOnlyTheLastText() {
        List<String> reported = new ArrayList<>();
        DebouncedTextWatcher watcher = new DebouncedTextWatcher() {
            @Override
            public void onTextDebounced(String text) {
                reported.add(text);
            }
        };
        // Each text comes 300ms after the one before, too soon for the pending report, so only abc
        // is left; then 300 plus 317ms pass with no report and the next 1ms brings it, putting the
        // delay over 617 and at most 618ms after the last change.
        for (String text : new String[]{"a", "ab", "abc"}) {
            watcher.afterTextChanged(Editable.Factory.getInstance().newEditable(text));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(317));
        assertEquals(List.of(), reported);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("abc"), reported);
    }

    /**
     * Draws a red-to-blue pill into a 200 by 40 bitmap with the given direction.
     */
    private static Bitmap paint(GradientRoundBackground.Direction direction) {
        GradientRoundBackground pill = new GradientRoundBackground(Color.RED, Color.BLUE).setDirection(direction);
        pill.setBounds(0, 0, 200, 40);
        Bitmap bitmap = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        pill.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Compares red and blue on the middle row, y 20, at column x.
     */
    private static boolean redder(Bitmap bitmap, int x) {
        int pixel = bitmap.getPixel(x, 20);
        return Color.red(pixel) > Color.blue(pixel);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gradientPillRunsFromStartToEndColour() {
        Bitmap plain = paint(GradientRoundBackground.Direction.LEFT_RIGHT);
        // The corner pixel lies outside the rounded shape and is transparent; the top edge at the
        // middle is inside and opaque.
        assertEquals(0, Color.alpha(plain.getPixel(1, 1)));
        assertEquals(255, Color.alpha(plain.getPixel(100, 1)));
        assertTrue(redder(plain, 20));
        assertTrue(!redder(plain, 180));

        // Mirrored: the start colour at both ends and the end colour in the middle.
        Bitmap mirror = paint(GradientRoundBackground.Direction.MIRROR_LEFT_RIGHT2);
        assertTrue(redder(mirror, 20));
        assertTrue(!redder(mirror, 100));
        assertTrue(redder(mirror, 185));
    }

    @Test
    public void dataLoaderHandsResultsToTheirCallbacksOnTheMainThread() throws InterruptedException {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        DataLoader loader = new DataLoader(activity);
        List<Object> got = new ArrayList<>();
        // status counts down 1, 0: the expected list shows status 1 as success and status 0
        // reaching onError with code 0.
        int[] status = {1};
        for (Object thrown : new Object[]{null, null, new IllegalStateException("boom")}) {
            loader.load(() -> {
                if (thrown != null) {
                    throw (IllegalStateException) thrown;
                }
                GeocodeResponse response = new GeocodeResponse();
                response.setStatus(status[0]--);
                // The request runs on the worker thread, which has no looper, so the info reads
                // info null.
                response.setInfo("info " + Looper.myLooper());
                return response;
            }, response -> {
                // The success callback records off main if it is not called on the main thread.
                got.add(Looper.myLooper() == Looper.getMainLooper() ? response.getMsg() : "off main");
                return Unit.INSTANCE;
            }, (code, msg) -> {
                got.add(code + " " + msg);
                return Unit.INSTANCE;
            });
            // Waits up to 500 rounds of 10ms for one new entry, idling the main looper each round
            // so the posted result is delivered.
            for (int i = got.size(), wait = 0; got.size() == i && wait < 500; wait++) {
                Thread.sleep(10);
                idle();
            }
        }
        // The exception's toString gives the text after -1.
        assertEquals(List.of("info null", "0 info null", "-1 java.lang.IllegalStateException: boom"), got);
    }

    @Test
    public void dispatcherReleasesEachPostedReleasableOnceOnTheNextTurn() {
        TaskDispatcher dispatcher = new TaskDispatcher();
        int[] released = new int[2];
        // Nothing is released until the main looper runs; idling twice shows each release happens
        // once.
        dispatcher.post(() -> released[0]++);
        dispatcher.post(() -> released[1]++);
        assertEquals(0, released[0]);
        idle();
        assertEquals(List.of(1, 1), List.of(released[0], released[1]));
        idle();
        assertEquals(List.of(1, 1), List.of(released[0], released[1]));
    }

    @Test
    public void registryFactoriesGiveANewOrTheDefaultRegistry() {
        // NullCallbackHolder gives a new Registry on each create(); NullEventCallback, from its
        // instance or a new one, gives the default one.
        NullCallbackHolder empty = NullCallbackHolder.INSTANCE;
        assertNotSame(empty.create(), empty.create());
        assertTrue(empty.create() instanceof Registry);
        assertSame(Registry.Companion.createDefault(), NullEventCallback.INSTANCE.create());
        assertSame(new NullEventCallback().create(), NullEventCallback.INSTANCE.create());
    }

    @Test
    public void nameHelpersDoubleTheSimpleName() {
        // SelfNameDoubler accepts a null activity for this; LoadStrategy's declaration order is
        // LAZY, CACHE_ONLY, ONLINE_ONLY.
        assertEquals("SelfNameDoublerSelfNameDoubler", new SelfNameDoubler(null).doubleSimpleName());
        assertEquals("LoadStrategyLoadStrategy", LoadStrategy.CACHE_ONLY.doubledName());
        assertEquals("ContextResolverContextResolver", ContextResolver.INSTANCE.doubledClassName());
        assertEquals(List.of(LoadStrategy.LAZY, LoadStrategy.CACHE_ONLY, LoadStrategy.ONLINE_ONLY), List.of(LoadStrategy.values()));
    }
}

/*
 * Robolectric tests of BaseBindingActivity through PlainScreen: layout and binding choice, the
 * start-up timer marks and lifecycle log, RxBus registration, back and decoration flags, the
 * permission flow with its stored first-ask flags and settings fallbacks, the GPS check, result
 * callbacks and view-model scope. Each test gets a fresh Application, so the app-wide counters and
 * stored flags start over, and a fresh test instance, so said starts empty.
 */
package app.nameutil;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.main.storage.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class BaseBindingActivityTest {

    /**
     * Screen whose layout ids are fields, set on the built instance before setup; readyAfterCreate
     * copies ready right after super.onCreate, so -1 there and 0 later show onViewsReady ran once,
     * after onCreate returned.
     */
    public static class PlainScreen extends BaseBindingActivity<ViewDataBinding> {
        int layoutId = android.R.layout.simple_list_item_1;
        int bindingLayoutId;
        int ready = -1;
        int readyAfterCreate;
        final List<String> events = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return layoutId;
        }

        @Override
        public int getBindingLayoutId() {
            return bindingLayoutId;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            readyAfterCreate = ready;
        }

        @Override
        public void onViewsReady() {
            ready++;
        }

        /**
         * Receives String posts from RxBus while the screen is registered.
         */
        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    /**
     * Empty view model used only to compare instances between stores.
     */
    public static class ScreenModel extends ViewModel {
    }

    /**
     * Which handler ran, in order.
     */
    private final List<String> said = new ArrayList<>();

    private static PlainScreen start() {
        return Robolectric.buildActivity(PlainScreen.class).setup().get();
    }

    /**
     * TimeTracker.mark logs name, space, label, so this keeps the first label character of each
     * line starting with the tracker's name and a space: marks 1, 2 and 5 give 125.
     */
    private static String marks() {
        String timer = "耗时检查-ViewBind ";
        StringBuilder marks = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(timer)) {
                marks.append(item.msg.charAt(timer.length()));
            }
        }
        return marks.toString();
    }

    /**
     * True when any captured log line contains the text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static int count(Activity screen, boolean permissions) {
        // Reads a counter of the Application-scoped AppStateViewModel: permissionsChanged when
        // permissions is true, else activitiesCreated.
        AppStateViewModel state = ((PlainScreen) screen).getViewModelAtApplication(AppStateViewModel.class);
        return (permissions ? state.getPermissionsChanged() : state.getActivitiesCreated()).getValue();
    }

    /**
     * Builds a handler that appends the word to said.
     */
    private v4.a_2 say(String word) {
        return () -> said.add(word);
    }

    private boolean checkLocation(PlainScreen screen, int code) {
        // Asks for fine location: give on grant, denied on denial, jump when a settings screen is
        // opened instead; code is the request code.
        return screen.checkSelfPermissionsAndNext(say("give"), say("denied"), () -> said.add("jump"), code, ACCESS_FINE_LOCATION);
    }

    @Test
    public void plainLayoutScreenStartsRunsItsChainAndIsCounted() {
        ActivityController<PlainScreen> controller = Robolectric.buildActivity(PlainScreen.class).setup();
        PlainScreen screen = controller.get();

        // The plain layout is set as content and no binding is made; the plain path logs marks 1,
        // 2 and 5.
        assertNotNull(screen.findViewById(android.R.id.text1));
        assertNull(screen.getBinding());
        assertEquals("125", marks());
        assertEquals(-1, screen.readyAfterCreate);
        assertEquals(0, screen.ready);
        // Logged by InitChain's observer through LifecycleLogger.
        assertTrue(logged("PlainScreen ON_RESUME"));
        assertEquals(1, count(screen, false));
        // A second screen raises the same app-wide counter to 2.
        start();
        assertEquals(2, count(screen, false));

        RxBus.get().post("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("hello"), screen.events);
        // After destroy the screen is unregistered from RxBus, so the second post doesn't reach
        // it.
        controller.destroy();
        RxBus.get().post("again");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("hello"), screen.events);
    }

    @Test
    public void bindingLayoutIsBoundToTheScreenAndNoLayoutLeavesNoContent() {
        ActivityController<PlainScreen> controller = Robolectric.buildActivity(PlainScreen.class);
        // buildActivity makes the instance without calling onCreate, so fields set here decide the
        // layout ids setup uses.
        controller.get().layoutId = 0;
        controller.get().bindingLayoutId = android.R.layout.simple_list_item_1;
        PlainScreen screen = controller.setup().get();

        // simple_list_item_1 is a single TextView with id text1, so that is the binding's root;
        // the binding path logs marks 1, 3, 4 and 5.
        assertEquals(android.R.id.text1, screen.getBinding().getRoot().getId());
        assertSame(screen, screen.getBinding().getLifecycleOwner());
        assertEquals("1345", marks());

        controller = Robolectric.buildActivity(PlainScreen.class);
        controller.get().layoutId = 0;
        screen = controller.setup().get();
        assertNull(screen.getBinding());
        // The content holds only the status bar view that BarUtils adds before super.onCreate.
        assertEquals(1, screen.getContentView().getChildCount());
        assertNull(screen.getContentView().findViewById(android.R.id.text1));
    }

    @Test
    public void blockBackFlagSwallowsBackAndExtraInitFlagSkipsDecoration() {
        PlainScreen screen = start();
        // Decoration is applied by default.
        assertTrue(screen.getContentView().getFitsSystemWindows());
        screen.setFlags(BaseBindingActivity.FLAG_BLOCK_BACK);
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // With FLAG_BLOCK_BACK, back is swallowed and logged; flags 0 lets it finish the screen.
        assertTrue(logged("被限制 - 不允许退出"));
        screen.setFlags(0);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        ActivityController<PlainScreen> controller = Robolectric.buildActivity(PlainScreen.class);
        // The flag must be set before setup, since decoration happens during onCreate.
        controller.get().setFlags(BaseBindingActivity.FLAG_EXTRA_INIT);
        ViewGroup content = controller.setup().get().getContentView();
        assertFalse(content.getFitsSystemWindows());
    }

    @Test
    public void checkSelfPermissionsAsksFirstThenOpensSettingsOrAsksAgain() {
        PlainScreen screen = start();
        ShadowActivity shadow = shadowOf(screen);
        String ask = "android.content.pm.action.REQUEST_PERMISSIONS";

        // First ask: nothing is stored yet, so the system request goes out, seen by Robolectric as
        // an activity started with the REQUEST_PERMISSIONS action, and two flags are stored, one
        // for location and one for the request code; the method returns false.
        assertFalse(checkLocation(screen, 7));
        assertEquals(ask, shadow.getNextStartedActivity().getAction());
        assertEquals(ACCESS_FINE_LOCATION, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(KeyValueStore.getBoolean("w-permission-request-loc"));
        assertTrue(KeyValueStore.getBoolean("w-permission-request-7"));

        // Second ask: the flag is set and Robolectric's rationale answer defaults to false, so the
        // permission is taken as denied for good and the app-details settings open, running jump.
        assertFalse(checkLocation(screen, 7));
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
        assertEquals(List.of("jump"), said);

        screen = start();
        // A new screen in the same test still finds the stored flag, but with the rationale true
        // it asks again and jump doesn't run.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        assertFalse(checkLocation(screen, 7));
        assertEquals(ask, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(List.of("jump"), said);
    }

    @Test
    public void grantedPermissionsNeedGpsOn() {
        PlainScreen screen = start();
        // With the permission held, the result rests on GPS: off opens location settings and runs
        // jump, on returns true and starts nothing.
        shadowOf(screen.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) screen.getSystemService(Activity.LOCATION_SERVICE);

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(checkLocation(screen, 8));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(List.of("jump"), said);

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(checkLocation(screen, 8));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void requestResultsReachExactlyOneCallbackAndAreCounted() {
        PlainScreen screen = start();
        screen.requestPermissions(say("give"), say("denied"), CAMERA);
        // PermissionHelper uses one fixed code, so the code read here also fits the second
        // screen's request.
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        // A denial reaches only the denied handler and counts one permission change.
        screen.onRequestPermissionsResult(code, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("denied"), said);
        assertEquals(1, count(screen, true));

        screen = start();
        screen.requestPermissions(say("give"), say("denied"), CAMERA);
        screen.onRequestPermissionsResult(code, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("denied", "give"), said);
        // The counter is app-wide, so the second screen's result makes it 2.
        assertEquals(2, count(screen, true));

        shadowOf(screen.getApplication()).grantPermissions(CAMERA);
        // Already granted: nothing is asked and the empty result runs give at once.
        start().requestPermissions(say("give"), say("denied"), CAMERA);
        assertEquals(List.of("denied", "give", "give"), said);
    }

    @Test
    public void viewModelsAreScopedToTheScreenOrShared() {
        PlainScreen first = start();
        PlainScreen second = start();
        // Activity scope keeps one instance per screen; application scope shares one through App's
        // store.
        assertSame(first.getViewModelAtActivity(ScreenModel.class), first.getViewModelAtActivity(ScreenModel.class));
        assertNotSame(first.getViewModelAtActivity(ScreenModel.class), second.getViewModelAtActivity(ScreenModel.class));
        assertSame(first.getViewModelAtApplication(ScreenModel.class), second.getViewModelAtApplication(ScreenModel.class));
    }

    @Test
    @Config(application = Application.class)
    public void applicationWithoutViewModelStoreFails() {
        // With a plain Application instead of App, starting a screen throws NullPointerException.
        assertThrows(NullPointerException.class, BaseBindingActivityTest::start);
    }

    @Test
    public void lastActivityResultCallbackReceivesTheResult() {
        PlainScreen screen = start();
        List<Object> received = new ArrayList<>();
        screen.setActivityResultCallback((request, result, data) -> received.add("first"));
        // Only the last callback set gets results, with request code, result code and data.
        screen.setActivityResultCallback((request, result, data) -> received.addAll(List.of(request, result, data)));
        Intent data = new Intent("done");
        // A null jump handler is accepted; 5 is the request code passed back.
        screen.openLocationSettings(null, 5);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        assertEquals(List.of(5, Activity.RESULT_OK, data), received);
    }

    @Test
    public void locationSettingsOpenOrToastWhenNothingHandlesThem() {
        PlainScreen screen = start();
        screen.openLocationSettings(() -> said.add("jump"), 3);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(List.of("jump"), said);

        // checkActivities(true) makes Robolectric throw when no activity handles an intent, so the
        // screen shows the GPS toast instead and jump doesn't run again.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.openLocationSettings(() -> said.add("jump"), 3);
        assertEquals("请打开GPS", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("jump"), said);
    }
}

/*
 * Base activity that fills its content from either a plain layout id or a data-binding layout.
 * During onCreate it registers itself on RxBus, runs an InitChain followed by InitTask, and
 * reports creation to an application-scoped AppStateViewModel. It wraps runtime permission
 * requests, keeping a per-request-code record in KeyValueStore that decides between asking again
 * and opening the app settings screen. It also checks GPS and sends the user to location settings
 * when it is off. View model providers, the permission helper and the window lock are created on
 * first access and then reused. Bit flags control back handling and part of the onCreate setup,
 * and they only take effect if set before onCreate runs.
 */
package app.nameutil;

import a6.c_2;
import a6.f;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.BarUtils;
import com.hwangjr.rxbus.RxBus;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import app.base.common.chain.TaskChain;
import app.base.common.utils.android.helper.AppInfo;
import app.base.common.utils.android.helper.IntentFactory;
import app.base.common.utils.android.helper.LogUtils;
import app.main.core.support.ActivityContract;
import app.main.core.support.InitChain;
import app.main.core.support.LayoutResolver;
import app.main.core.support.LifecycleLogger;
import app.main.permission.request.PermissionHelper;
import app.main.permission.request.PermissionRequest;
import app.main.permission.request.PermissionUtils;
import app.main.storage.KeyValueStore;
import app.main.util.ActivityHooks;
import app.main.util.TimeTracker;
import app.main.util.Toaster;
import app.main.view.widget.ActivityDecorator;
import app.main.window.lock.WindowLock;

public class BaseBindingActivity<ViewDataBind extends ViewDataBinding> extends AppCompatActivity implements ActivityContract, c3.b {

    /**
     * Bit flag: when set, onBackPressed logs the attempt and stays on this activity.
     */
    public static final int FLAG_BLOCK_BACK = 1;
    /**
     * Bit flag: when set, onCreate skips ActivityDecorator.apply.
     */
    public static final int FLAG_EXTRA_INIT = 2;
    //禁止返回键

    private final TimeTracker timer = TimeTracker.create("耗时检查-ViewBind");
    /**
     * Stays null unless onCreate found a binding layout. It is also null when a plain layout id
     * was used.
     */
    public ViewDataBind binding;

    /**
     * Holds a combination of FLAG_BLOCK_BACK and FLAG_EXTRA_INIT. setFlags replaces the whole
     * value, so pass 3 to set both bits.
     */
    private int flags;

    private ViewModelProvider activityViewModelProvider;
    private ViewModelProvider applicationViewModelProvider;
    /**
     * True from onSaveInstanceState until the next onCreate or onRestoreInstanceState resets it.
     */
    private boolean instanceStateSaved;

    private PermissionHelper permissionHelper;
    /**
     * A single slot: each setActivityResultCallback replaces the previous callback. It receives
     * every activity result, whatever the request code.
     */
    private c_2<Integer, Integer, Intent> activityResultCallback;
    private WindowLock windowLock;

    public ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }

    public Context getContext() {
        return this;
    }

    private void logLifecycle(LifecycleOwner owner, Lifecycle.Event event) {
        LifecycleLogger.log(this, event.toString());
    }

    private void refreshViews() {
        onViewsReady();
    }

    private static void checkPermissionsAndRun(v4.a_2 onGranted, v4.a_2 onDenied, Map map) {
        // Runs exactly one of the two callbacks, chosen by PermissionUtils.allGranted over the
        // result map.
        if (PermissionUtils.allGranted(map)) {
            onGranted.invoke();
        } else {
            onDenied.invoke();
        }
    }

    public static Boolean hasPermissions(String... permissions) {
        return PermissionHelper.isGranted(permissions);
    }

    public PermissionHelper getPermissionHelper() {
        // Created once, bound to this activity, and reused by both requestPermissions and
        // onRequestPermissionsResult.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        return permissionHelper;
    }

    public ViewDataBind getBinding() {
        return binding;
    }

    public void requestPermissions(v4.a_2 onGranted, v4.a_2 onDenied, String... permissions) {
        // Records that a fine-location request has started. A null or empty array skips this check
        // but is still passed to the helper below.
        if (permissions != null && permissions.length > 0) {
            if (Arrays.asList(permissions).contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 记录开始获取定位权限
                KeyValueStore.putBoolean("w-permission-request-loc", true);
            }
        }
        PermissionRequest request = getPermissionHelper().request(permissions);
        // PermissionCallback carries onGranted and onDenied. It is attached before the request
        // chain is started.
        request.setCallback(new PermissionCallback(onGranted, onDenied));
        ((TaskChain) request).start();
    }

    public void setFlags(int flag) {
        // Replaces every bit at once. The value is read in onCreate and onBackPressed.
        this.flags = flag;
    }

    public void setActivityResultCallback(c_2<Integer, Integer, Intent> action) {
        this.activityResultCallback = action;
    }

    public void openLocationSettings(f onJumpSet, int code) {
        try {
            // Opens the system location settings for a result under this code, then calls
            // onJumpSet if one is given. If starting the activity throws, a toast asks the user to
            // turn on GPS and onJumpSet is not called.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), code);
            if (onJumpSet != null) {
                onJumpSet.call();
            }
        } catch (Exception e) {
            Toaster.INSTANCE.show("请打开GPS");
        }
    }

    public <T extends ViewModel> T getViewModelAtActivity(Class<T> modelClass) {
        // Built once on this activity's ViewModelStore, so models survive configuration changes
        // but end when the activity finishes.
        if (activityViewModelProvider == null) {
            activityViewModelProvider = new ViewModelProvider(this);
        }

        return activityViewModelProvider.get(modelClass);
    }

    public <T extends ViewModel> T getViewModelAtApplication(Class<T> modelClass) {
        if (applicationViewModelProvider == null) {
            Application application = getApplication();
            Objects.requireNonNull(application, "未找到 Application!");
            // The Application must implement ViewModelStoreOwner. Otherwise a NullPointerException
            // is thrown, and because nothing is cached, the next call checks again.
            if (!(application instanceof ViewModelStoreOwner)) {
                throw new NullPointerException("Application 未实现 ViewModelStoreOwner!");
            }
            applicationViewModelProvider = new ViewModelProvider((ViewModelStoreOwner) application);
        }

        return applicationViewModelProvider.get(modelClass);
    }

    public WindowLock getWindowLock() {
        if (windowLock == null) {
            windowLock = new WindowLock();
        }
        return windowLock;
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Read into a local before the null check. The callback gets every result, including those
        // started by openLocationSettings and checkSelfPermissionsAndNext.
        c_2<Integer, Integer, Intent> callback = activityResultCallback;
        if (callback != null) {
            callback.b(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LifecycleLogger.log(this, "onAttachedToWindow()");
    }

    @Override
    public void onBackPressed() {
        // For example, flags = 3 has bit 1 set, so back is blocked and only logged. flags = 2 lets
        // back through.
        if ((flags & FLAG_BLOCK_BACK) == 0) {
            super.onBackPressed();
        } else {
            LogUtils.logEvent("App主动退出", "被限制 - 不允许退出");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The hook and the status bar setup run before super.onCreate, that is, before any saved
        // state is restored.
        ActivityHooks.beforeCreate(this);
        instanceStateSaved = false;
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        // Light mode is turned off on a transparent status bar.
        BarUtils.setStatusBarLightMode(this, false);
        super.onCreate(savedInstanceState);

        // The decoration is skipped only when FLAG_EXTRA_INIT was set before this point.
        if ((flags & FLAG_EXTRA_INIT) == 0) {
            ActivityDecorator.apply(this);
        }
        timer.start();


        // 尝试写入 Layout
        LayoutResolver helper = LayoutResolver.INSTANCE;
        int layout = helper.getLayoutId(this);
        timer.mark("1");
        // A positive plain layout id takes precedence, and binding then stays null. A binding
        // layout is tried only otherwise. If neither id is positive, no content view is set here.
        if (layout > 0) {
            setContentView(layout);
            timer.mark("2");
        } else {
            // 未找到，则尝试写入 Binding Layout
            int bindingLayout = helper.getBindingLayoutId(this);
            timer.mark("3");
            if (bindingLayout > 0) {
                binding = DataBindingUtil.setContentView(this, bindingLayout);
                // 但首先登记生命周期订阅者
                binding.setLifecycleOwner(this);
            }
            timer.mark("4");
        }
        timer.mark("5");

        // A registration failure is only logged and creation continues, so this activity's bus
        // subscribers would not be called.
        try {
            RxBus.get()
                    .register(this);
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        // 运行已实现的方法
        // InitChain runs ahead of InitTask. The chain starts only after the content view is set
        // and the bus is registered.
        new InitChain(this).then(new InitTask(this)).start();

        // Notified last, after the init chain has started. This call throws if the Application is
        // not a ViewModelStoreOwner.
        getViewModelAtApplication(AppStateViewModel.class).onActivityCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration runs after super.onDestroy, and any failure is only logged.
        try {
            RxBus.get()
                    .unregister(this);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LifecycleLogger.log(this, "onDetachedFromWindow()");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper settles pending requests first, and only then is the app-wide view model told
        // that permissions changed.
        getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 通知权限变更
        getViewModelAtApplication(AppStateViewModel.class).onPermissionsChanged();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LifecycleLogger.log(this, "onRestart()");
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reset here as well as in onCreate, so the flag stays true only from save until restore
        // or re-creation.
        instanceStateSaved = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after the super call has written the state.
        instanceStateSaved = true;
    }

    public boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location does not count.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns true only when all permissions are held and GPS is on. Every other path starts a
     * permission request, the app settings screen or the location settings screen, and returns
     * false. For code 7 on a first call, key "w-permission-request-7" is unset, so it is stored as
     * true and permissions are requested. On a later call with permissions still missing,
     * PermissionHelper.shouldOpenSettings chooses between opening app settings and asking again.
     */
    public boolean checkSelfPermissionsAndNext(v4.a_2 onGranted,
                                               v4.a_2 onDenied,
                                               f onJumpSet,
                                               int code,
                                               String... permissions) {
        // 未授权
        if (!hasPermissions(permissions)) {
            if (permissions != null) {
                if (permissions.length > 0) {
                    if (Arrays.asList(permissions).contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // 记录开始获取定位权限
                        KeyValueStore.putBoolean("w-permission-request-loc", true);
                    }
                }
            }
            LogUtils.log("checkSelfPermissionsAndNext yes");
            // Each request code keeps its own first-time record. Two flows that share a code also
            // share the record.
            String permissionKey = "w-permission-request-" + code;
            if (!KeyValueStore.getBoolean(permissionKey)) {
                KeyValueStore.putBoolean(permissionKey, true);
                LogUtils.log("checkSelfPermissionsAndNext yes yes");
                this.requestPermissions(onGranted, onDenied, permissions);
            } else {
                if (PermissionHelper.shouldOpenSettings(this, permissions)) {
                    // The result of the settings screen comes back through onActivityResult under
                    // this code.
                    startActivityForResult(IntentFactory.settingsIntent(AppInfo.packageName()), code);
                    if (onJumpSet != null) {
                        onJumpSet.call();
                    }
                } else {
                    this.requestPermissions(onGranted, onDenied, permissions);
                }
            }
            return false;
        } else {
            LogUtils.log("checkSelfPermissionsAndNext not");
            // 已授予权限
            // Permissions are granted but GPS is off, so the location settings screen is opened
            // and false is returned.
            if (!this.isGpsEnabled()) {
                // 启动设置,如果不正常？
                this.openLocationSettings(onJumpSet, code);
                return false;
            }
        }
        return true;
    }

    public static void checkPermissionsStatic(v4.a_2 onGranted, v4.a_2 onDenied, Map map) {
        // Exposes the private checkPermissionsAndRun as a public static method.
        checkPermissionsAndRun(onGranted, onDenied, map);
    }

    public static void refreshViewsStatic(BaseBindingActivity activity) {
        // refreshViews only forwards to the onViewsReady hook.
        activity.refreshViews();
    }

    public BaseBindingActivity self() {
        return this;
    }

    public String describeActivity() {
        describeHiddenActivity();
        String base = this.getClass().getSimpleName();
        // Calls describeHiddenActivity and ignores its result, then returns the doubled simple
        // class name.
        return base.isEmpty() ? base : base + base;
    }

    private String describeHiddenActivity() {
        String base = this.getClass().getSimpleName();
        return base.isEmpty() ? base : base + base;
    }

    public String describeActivityName() {
        String base = this.getClass().getSimpleName();
        return base.isEmpty() ? base : base + base;
    }

    /**
     * Empty hook for subclasses, reached through refreshViews and refreshViewsStatic.
     */
    public void onViewsReady() {
    }

}

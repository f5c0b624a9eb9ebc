/*
 * Owns one ViewModelStore for the life of the process, so view models taken from it are shared by
 * every screen, as the scoping test checks.
 */
package app.main;

import android.app.Application;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The Application: keeps the store of app-wide view models.
 */
public class App extends Application implements ViewModelStoreOwner {

    private final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}

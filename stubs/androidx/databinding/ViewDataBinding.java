// Stand-in for the data-binding runtime, which no registry here serves: a binding over a layout's
// root view that keeps its lifecycle owner.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public class ViewDataBinding {

    private final View root;
    private LifecycleOwner lifecycleOwner;

    public ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Only stores the owner; the library also observes its lifecycle.
        this.lifecycleOwner = lifecycleOwner;
    }
}

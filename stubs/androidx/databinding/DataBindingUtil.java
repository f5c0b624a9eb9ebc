// Stand-in for the data-binding runtime, which no registry here serves: sets the layout on the
// activity and binds its inflated root.
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

public final class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Always wraps; the library gives null for unbound layouts.
        return (T) new ViewDataBinding(content.getChildAt(0));
    }
}

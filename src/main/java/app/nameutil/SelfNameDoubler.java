/*
 * Keeps a BaseBindingActivity to pass to BaseBindingActivity.refreshViewsStatic on release; its
 * other methods build the runtime class's simple name written twice.
 */
package app.nameutil;

import app.core.lifecycle.callback.Releasable;

public final class SelfNameDoubler implements Releasable {
    public final BaseBindingActivity target;

    public SelfNameDoubler(BaseBindingActivity target) {
        this.target = target;
    }

    /**
     * Releasing hands the held target back to BaseBindingActivity.refreshViewsStatic rather than
     * clearing it; the target field stays set afterwards.
     */
    @Override
    public final void release() {
        BaseBindingActivity.refreshViewsStatic(target);
    }

    private String readDoubledName() {
        String simpleName = getClass().getSimpleName();
        if (simpleName.isEmpty()) {
            return simpleName;
        }
        return simpleName + simpleName;
    }

    /**
     * The result of doubleSimpleName is discarded, so the returned value is computed again by the
     * lines below.
     */
    private String readDoubledNameAfterInit() {
        doubleSimpleName();
        String simpleName = getClass().getSimpleName();
        if (simpleName.isEmpty()) {
            return simpleName;
        }
        return simpleName + simpleName;
    }

    /**
     * readDoubledName's result is ignored; the doubled name is rebuilt below.
     */
    private String readDoubledNameAfterReadName() {
        readDoubledName();
        String simpleName = getClass().getSimpleName();
        if (simpleName.isEmpty()) {
            return simpleName;
        }
        return simpleName + simpleName;
    }

    /**
     * The class is final, so getClass() is always SelfNameDoubler and the result is
     * "SelfNameDoublerSelfNameDoubler"; an empty name is returned as is.
     */
    public String doubleSimpleName() {
        String simpleName = getClass().getSimpleName();
        if (simpleName.isEmpty()) {
            return simpleName;
        }
        return simpleName + simpleName;
    }

    private void pause() {
        for (int i = 0; i < 10; i++) {
        }
    }
}

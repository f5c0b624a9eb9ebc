/*
 * A singleton Registry.Factory whose create returns the result of Registry.Companion.createDefault
 * for each call. Its describe helpers return the simple class name written twice.
 */
package app.main.data.factory;

public final class NullEventCallback implements Registry.Factory {

    /**
     * Shared instance. The class holds no state, so every caller can use this one object.
     */
    public static final NullEventCallback INSTANCE = new NullEventCallback();

    @Override
    public final Object create() {
        return Registry.Companion.createDefault();
    }

    private void idleLoop() {
        for (int i = 0; i < 26; i++) {
        }
    }

    public void idleLoopShort() {
        for (int i = 0; i < 30; i++) {
        }
    }

    public void idleLoopLong() {
        for (int i = 0; i < 80; i++) {
        }
    }

    private String describeHidden() {
        describeName();
        String base = this.getClass().getSimpleName();
        // Calls describeName first and ignores its result, then builds the same doubled name again
        // itself.
        return base.isEmpty() ? base : base + base;
    }

    public String describeName() {
        String base = this.getClass().getSimpleName();
        return base.isEmpty() ? base : base + base;
    }

}

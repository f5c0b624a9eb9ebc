/*
 * A singleton Registry.Factory whose create returns whatever Registry.Companion.createEmpty
 * builds, one call per request. The other helpers compute the simple class name written twice, and
 * some call another helper first.
 */
package app.main.data.factory;

public final class NullCallbackHolder implements Registry.Factory {

    /**
     * Shared instance. The class has no fields, so this single instance can stand in for any new
     * one.
     */
    public static final NullCallbackHolder INSTANCE = new NullCallbackHolder();

    @Override
    public final Object create() {
        return Registry.Companion.createEmpty();
    }

    public void spinLoop() {
        for (int i = 0; i < 73; i++) {
        }
        describeInner();
    }

    private String describeInner() {
        describeBase();
        String base = this.getClass().getSimpleName();
        // Returns the simple class name doubled, or the empty name unchanged.
        return base.isEmpty() ? base : base + base;
    }

    private String describeOuter() {
        describeInner();
        String base = this.getClass().getSimpleName();
        return base.isEmpty() ? base : base + base;
    }

    public String describeBase() {
        String base = this.getClass().getSimpleName();
        return base.isEmpty() ? base : base + base;
    }

}

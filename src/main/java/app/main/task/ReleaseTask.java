/*
 * Wraps a TaskDispatcher in a Runnable so it can be handed to any executor or handler. Running it
 * calls the static TaskDispatcher.release with the captured dispatcher. The describe helpers
 * return the simple class name written twice.
 */
package app.main.task;

public final class ReleaseTask implements Runnable {

    /**
     * Captured once and final, so every call to run releases this same dispatcher.
     */
    public final TaskDispatcher dispatcher;

    public ReleaseTask(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        TaskDispatcher.release(dispatcher);
    }

    public void spinTask() {
        for (int i = 0; i < 58; i++) {
        }
        describeTaskName();
    }

    public void idleTaskA() {
        for (int i = 0; i < 80; i++) {
        }
    }

    public void idleTaskB() {
        for (int i = 0; i < 6; i++) {
        }
    }

    public void idleTaskC() {
        for (int i = 0; i < 90; i++) {
        }
    }

    public String describeTaskName() {
        String base = this.getClass().getSimpleName();
        // Returns the doubled simple class name, for example "ReleaseTaskReleaseTask", or an empty
        // name unchanged.
        return base.isEmpty() ? base : base + base;
    }

    private String describeTask() {
        describeTaskName();
        String base = this.getClass().getSimpleName();
        return base.isEmpty() ? base : base + base;
    }

}

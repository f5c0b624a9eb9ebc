/*
 * Steps form a singly linked list: then() recurses to the tail and appends, so steps run in the
 * order added, and each step chooses when its successor starts by calling next().
 */
package app.base.common.chain;

/**
 * One step of a chain of tasks. A step calls next() when it is done, at once or later, and the
 * following step starts.
 */
public abstract class TaskChain {

    private TaskChain next;

    /**
     * Appends the task at the end of the chain and returns this chain.
     */
    public TaskChain then(TaskChain task) {
        if (next == null) {
            next = task;
        } else {
            next.then(task);
        }
        return this;
    }

    /**
     * Runs this step.
     */
    public abstract void start();

    protected void next() {
        if (next != null) {
            next.start();
        }
    }
}

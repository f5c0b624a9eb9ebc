/*
 * start() posts a SelfNameDoubler for the activity to a fresh TaskDispatcher and calls next()
 * without waiting, so that work runs on a later turn of the main looper, after the current step
 * returns.
 */
package app.nameutil;

import app.base.common.chain.TaskChain;
import app.main.task.TaskDispatcher;

/**
 * Start-up step: the activity's views are refreshed on the main looper once onCreate has
 * returned, then the chain goes on.
 */
public class InitTask extends TaskChain {

    private final BaseBindingActivity activity;

    public InitTask(BaseBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        new TaskDispatcher().post(new SelfNameDoubler(activity));
        next();
    }
}

/*
 * First step of a start-up chain: start() adds a lifecycle observer that logs each event of the
 * owner, such as PlainScreen ON_RESUME, then starts the next step at once.
 */
package app.main.core.support;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.base.common.chain.TaskChain;

/**
 * Head of the start-up chain: logs each lifecycle event of the owner, then hands on.
 */
public class InitChain extends TaskChain {

    private final LifecycleOwner owner;

    public InitChain(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void start() {
        // A newly added observer is first brought up to the owner's current state, so events
        // already passed are logged too.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) ->
                LifecycleLogger.log(source, event.toString()));
        next();
    }
}

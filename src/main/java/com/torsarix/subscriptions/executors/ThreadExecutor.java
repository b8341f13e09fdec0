package com.torsarix.subscriptions.executors;

import com.torsarix.subscriptions.interactors.Interactor;

/**
 * The interface to the executor
 */
public interface ThreadExecutor {
    /**
     * Takes the interactor to run, normally off the caller's thread.
     */
    void execute(Interactor interactor);
}

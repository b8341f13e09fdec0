package com.torsarix.subscriptions.executors;

/**
 * The interface to the main thread
 */
public interface MainThread {
    /**
     * Runs the runnable later on the main thread, whichever thread calls this.
     */
    void post(Runnable runnable);
}

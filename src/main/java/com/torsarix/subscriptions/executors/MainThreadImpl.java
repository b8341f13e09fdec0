package com.torsarix.subscriptions.executors;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;

/**
 * A implementation for the main thread
 * to provide the main thread where we can
 * execute the callbacks
 */
public class MainThreadImpl implements MainThread {

    private Handler handler;

    @Inject MainThreadImpl() {
        // Bound to the main looper, so posted runnables run on the main thread even when posted
        // from a worker thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

}

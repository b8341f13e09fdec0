package com.torsarix.subscriptions.executors;

import com.torsarix.subscriptions.interactors.Interactor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Runs every interactor on a small thread pool, never on the caller's thread. Interactors queue up
 * when all the pool's threads are busy.
 */
public class ThreadExecutorImpl implements ThreadExecutor {

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_TIME = 120;
    private static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;

    private ThreadPoolExecutor threadPoolExecutor;

    @Inject ThreadExecutorImpl() {
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                TIME_UNIT, new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public void execute(final Interactor interactor) {
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                interactor.run();
            }
        });
    }
}

package com.torsarix.subscriptions.executors;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides methods for an independent mechanism to
 * get a proper thread, where some code can be executed
 */
@dagger.Module
public final class ExecutorModule {

    @Provides @Singleton
    ThreadExecutor provideExecutor(ThreadExecutorImpl threadExecutor) {
        return threadExecutor;
    }

    @Provides @Singleton
    MainThread provideMainThread(MainThreadImpl mainThread) {
        return mainThread;
    }

}

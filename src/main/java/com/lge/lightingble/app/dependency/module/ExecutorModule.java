/*
 * Declares how each executor interface is built, with one @Singleton @Provides method per
 * interface that returns a new concrete executor, and exposes the UI thread as
 * PostExecutionThread.
 */
package com.lge.lightingble.app.dependency.module;

import com.lge.lightingble.app.AppUIThread;
import com.lge.lightingble.data.executor.AuthExecutor;
import com.lge.lightingble.data.executor.JobExecutor;
import com.lge.lightingble.data.executor.LmcExecutor;
import com.lge.lightingble.data.executor.NotifyExecutor;
import com.lge.lightingble.domain.executor.AuthThreadExecutor;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.LmcThreadExecutor;
import com.lge.lightingble.domain.executor.NotifyThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * These flags must match the ones passed in the ExecutorModule$$ModuleAdapter constructor.
 */
@Module(library = true, complete = false)
public class ExecutorModule {

    @Singleton @Provides
    public JobThreadExecutor provideJobThreadExecutor() {
        // A new JobExecutor on every call; only the @Singleton scope makes the graph share one
        // instance.
        return new JobExecutor();
    }

    @Singleton @Provides
    public AuthThreadExecutor provideAuthThreadExecutor() {
        return new AuthExecutor();
    }

    @Singleton @Provides
    public NotifyThreadExecutor provideNotifyThreadExecutor() {
        return new NotifyExecutor();
    }

    @Singleton @Provides
    public LmcThreadExecutor provideLmcThreadExecutor() {
        return new LmcExecutor();
    }

    /**
     * The adapter refers to this method by the name provideUIExecutionThread, while its key is
     * PostExecutionThread.
     */
    @Singleton @Provides
    public PostExecutionThread provideUIExecutionThread() {
        return new AppUIThread();
    }
}

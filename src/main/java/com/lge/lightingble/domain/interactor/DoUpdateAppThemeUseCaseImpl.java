/*
 * Applies an app theme in the background. execute records the theme and callback in fields and
 * queues this instance on the job executor, and run forwards the theme to the repository. The
 * repository's callback posts a Runnable to the post-execution thread, which notifies the client
 * first and then marks the job succeeded or failed on the executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoUpdateAppThemeUseCaseImpl implements DoUpdateAppThemeUseCase{
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback callback;

    /**
     * Copied from execute and read by run on the executor's thread; no range check is made here,
     * so any int reaches the repository.
     */
    private int theme;

    public DoUpdateAppThemeUseCaseImpl(GatewayRepository gatewayRepository,
                                       JobThreadExecutor jobThreadExecutor,
                                       PostExecutionThread postExecutionThread) {
        // Rejects missing collaborators with IllegalArgumentException so run never meets a null
        // dependency.
        if (gatewayRepository == null
                || jobThreadExecutor == null
                || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(int theme, Callback doUpdateAppThemeCallback) {
        if (doUpdateAppThemeCallback == null) {
            throw new IllegalArgumentException("");
        }
        // Both fields must be set before the job is queued because run reads them; a later execute
        // overwrites them for any job not yet run.
        this.theme = theme;
        this.callback = doUpdateAppThemeCallback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");
        System.out.println(
                "// DoUpdateAppThemeUseCaseImpl : run\n");
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");

        this.gatewayRepository.doUpdateAppThemeUseCase(theme, new GatewayRepository.DoUpdateAppThemeCallback() {
            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                        jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errorBundle);
                        // The client hears of the failure before the executor, and the executor
                        // gets only the bundle's exception.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}

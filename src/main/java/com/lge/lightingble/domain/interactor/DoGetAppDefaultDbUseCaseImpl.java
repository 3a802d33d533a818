/*
 * Fetches an App record from the gateway repository as a queued job and reports back in stages.
 * execute validates and stores the client callback, then passes this object to jobThreadExecutor.
 * run() issues the repository request and reads that stored callback, so execute must come before
 * run. A successful result goes to onThread straight from the repository's callback, and onSuccess
 * is then posted through postExecutionThread; a failure posts only onError. In both branches
 * jobThreadExecutor learns the outcome inside the posted Runnable, after the client callback has
 * returned.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.App;

public class DoGetAppDefaultDbUseCaseImpl implements DoGetAppDefaultDbUseCase {
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private DoGetAppDefaultDbUseCase.Callback callback;
    public DoGetAppDefaultDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                              PostExecutionThread postExecutionThread) {
        // Every collaborator is mandatory, and any null fails construction at once instead of
        // failing later inside run().
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(DoGetAppDefaultDbUseCase.Callback useCaseCallback) {
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }
        // Held in a field because run() takes no arguments.
        this.callback = useCaseCallback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoGetAppDefaultDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        gatewayRepository.doGetAppDefaultDbUseCase(new GatewayRepository.DoGetAppDefaultDbCallback() {
            @Override
            public void onSuccess(App app) {
                // The App is delivered on whichever thread invoked this repository callback,
                // before anything is posted, so onThread has finished by the time onSuccess is
                // queued.
                callback.onThread(app);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                        jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errorBundle);
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}

/*
 * Loads the stored color list through the gateway repository on a job queued with
 * jobThreadExecutor, then notifies the caller in two stages. The callback given to execute is
 * saved in a field that the repository's response handlers read later, so execute is the required
 * entry point before run(). A successful list is pushed to onThread synchronously from the
 * repository callback, and onSuccess, which carries no data, is then posted through
 * postExecutionThread. Failures skip onThread and post onError. Each posted Runnable ends by
 * reporting success() or error(exception) to the executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Color;

import java.util.List;

public class DoGetColorListFromDbUseCaseImpl implements DoGetColorListFromDbUseCase {
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private DoGetColorListFromDbUseCase.Callback useCaseCallback;
    public DoGetColorListFromDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                              PostExecutionThread postExecutionThread) {
        // Null collaborators throw IllegalArgumentException here, which keeps the final fields
        // non-null for run().
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(DoGetColorListFromDbUseCase.Callback useCaseCallback) {
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }
        this.useCaseCallback = useCaseCallback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoGetColorListFromDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        gatewayRepository.getColorListFromDb(new GatewayRepository.ColorListFromDbCallback() {
            @Override
            public void onSuccess(List<Color> colorList) {
                // Because onThread runs before post() is called, any work it does on the list
                // completes before onSuccess can be scheduled.
                useCaseCallback.onThread(colorList);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onSuccess();
                        jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onError(errorBundle);
                        // The executor receives the bundle's exception only after the client's
                        // onError has run.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}

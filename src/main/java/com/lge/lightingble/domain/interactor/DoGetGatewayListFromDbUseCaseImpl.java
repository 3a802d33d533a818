/*
 * Retrieves the stored gateway list through the gateway repository as a job and reports it back in
 * stages. execute checks and saves the callback, then gives this object to jobThreadExecutor.
 * run() asks doGetGatewayListFromDb for the data, and the anonymous handlers use the saved
 * callback when the repository answers. A returned list reaches onThread at once on the
 * repository's calling thread, and onSuccess is then posted via postExecutionThread; an error
 * posts onError alone. In either case the executor hears success() or error(exception) last.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Gateway;

import java.util.List;

public class DoGetGatewayListFromDbUseCaseImpl implements DoGetGatewayListFromDbUseCase {
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private DoGetGatewayListFromDbUseCase.Callback useCaseCallback;
    public DoGetGatewayListFromDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                              PostExecutionThread postExecutionThread) {
        // Any null collaborator aborts construction with IllegalArgumentException.
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(DoGetGatewayListFromDbUseCase.Callback useCaseCallback) {
        // A null callback is refused before anything is queued, so no job starts without a
        // receiver for its result.
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }
        this.useCaseCallback = useCaseCallback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoGetGatewayFromDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        gatewayRepository.doGetGatewayListFromDb(new GatewayRepository.DoGetGatewayListFromDbCallback() {
            @Override
            public void onSuccess(List<Gateway> gatewayList) {
                useCaseCallback.onThread(gatewayList);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // onSuccess carries no data, because the list already went to onThread
                        // before this Runnable was posted.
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
                        // jobThreadExecutor.error gets only the exception, not the full
                        // ErrorBundle.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}

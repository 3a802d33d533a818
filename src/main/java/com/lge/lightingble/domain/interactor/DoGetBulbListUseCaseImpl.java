/*
 * Requests the bulb list from the gateway repository as a job and delivers it in a single step.
 * execute stores the callback and passes this object to jobThreadExecutor. run() starts
 * getBulbList, and its result is handed over only through postExecutionThread. There is no
 * onThread stage: both the list and any error reach the client inside the posted Runnable,
 * followed by the executor's success() or error(exception).
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Bulb;

import java.util.List;

public class DoGetBulbListUseCaseImpl implements DoGetBulbListUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private DoGetBulbListUseCase.Callback useCaseCallback;

    public DoGetBulbListUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
        // The constructor rejects null collaborators, so later calls in run() need no guards.
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(Callback useCaseCallback) {
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }
        // run() has no parameters, so the callback travels through this field from execute to the
        // repository's response.
        this.useCaseCallback = useCaseCallback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// GetBulbListUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        gatewayRepository.getBulbList(new GatewayRepository.BulbListCallback() {
            @Override
            public void onSuccess(List<Bulb> bulbList) {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // bulbList is the repository's own list reference, captured by the
                        // anonymous Runnable and passed on without copying on the posted thread.
                        useCaseCallback.onSuccess(bulbList);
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
                        // The client is notified first and the executor second;
                        // jobThreadExecutor.error sees only the exception taken from the bundle.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
   }
}

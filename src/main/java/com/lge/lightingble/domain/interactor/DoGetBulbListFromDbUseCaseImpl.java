/*
 * Reads the stored bulb list through the gateway repository as a job on jobThreadExecutor and
 * answers in two phases. execute keeps the callback in a field and hands this object to the
 * executor. run() then calls getBulbListFromDb and relies on that field, so a callback must have
 * been set first. On success the list goes to onThread directly from the repository callback, and
 * a data-free onSuccess follows via postExecutionThread; on error only onError is posted. The
 * executor's success() or error() is called last, inside the posted Runnable.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Bulb;

import java.util.List;

public class DoGetBulbListFromDbUseCaseImpl implements DoGetBulbListFromDbUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private DoGetBulbListFromDbUseCase.Callback useCaseCallback;

    public DoGetBulbListFromDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
        // A missing collaborator is rejected here, so run() can dereference the fields without
        // checks.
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
        // The inner repository handlers read this field when they fire, not when run() starts.
        this.useCaseCallback = useCaseCallback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// GetBulbListFromDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        gatewayRepository.getBulbListFromDb(new GatewayRepository.BulbListFromDbCallback() {
            @Override
            public void onSuccess(List<Bulb> bulbList) {
                useCaseCallback.onThread(bulbList);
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
                        // getException() pulls the cause out of the bundle for the executor, while
                        // the client still receives the whole ErrorBundle.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
   }
}

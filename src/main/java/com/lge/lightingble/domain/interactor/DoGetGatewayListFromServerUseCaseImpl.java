/*
 * Asks the gateway repository for a gateway list, passing along a caller-supplied numberList, and
 * runs the request as a job on jobThreadExecutor. execute stores both the number list and the
 * callback in fields, then hands this object to the executor. run() forwards the stored list to
 * doGetGatewayListFromServer. The returned gateways go to onThread directly from the repository
 * callback, and onSuccess is then posted via postExecutionThread; on error only onError is posted.
 * The executor is told success() or error(exception) inside the posted Runnable, after the client
 * callback.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Gateway;

import java.util.List;

public class DoGetGatewayListFromServerUseCaseImpl implements DoGetGatewayListFromServerUseCase {
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private DoGetGatewayListFromServerUseCase.Callback useCaseCallback;
    private List<String> numberList;

    public DoGetGatewayListFromServerUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                              PostExecutionThread postExecutionThread) {
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(List<String> numberList, Callback useCaseCallback) {
        // Only the callback is checked: numberList is stored as given, null or empty included, and
        // forwarded to the repository unchanged.
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }
        // Both fields must be set before the executor runs this job, since run() reads numberList
        // and the handlers read useCaseCallback.
        this.numberList = numberList;
        this.useCaseCallback = useCaseCallback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoGetGatewayListFromServerUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        gatewayRepository.doGetGatewayListFromServer(this.numberList, new GatewayRepository.DoGetGatewayListFromServerCallback() {
            @Override
            public void onSuccess(List<Gateway> gateway) {
                // This is called on the repository's callback thread before post(), so onThread
                // completes before onSuccess is queued.
                useCaseCallback.onThread(gateway);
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
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}

/*
 * Sends a colour command for the ids in idList through the gateway repository and reports back via
 * the caller's callback. execute stores the three lists and the callback, then hands this object
 * to the job executor, which is expected to call run. run forwards the lists to the repository.
 * The reply is posted through the post-execution thread, notifying the caller before the executor.
 * Fields are overwritten on each execute.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.ArrayList;

public class DoControlBulbColorUseCaseImpl implements DoControlBulbColorUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback useCaseCallback;

    private ArrayList<Long> idList;

    private ArrayList<Boolean> groupList;

    private ArrayList<String> colorList;
    public DoControlBulbColorUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                         PostExecutionThread postExecutionThread) {
        // Any null collaborator is rejected with an IllegalArgumentException whose message is
        // empty.
        if(gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }
    @Override
    public void execute(ArrayList<Long> idList, ArrayList<Boolean> groupList, ArrayList<String> colorList, Callback useCasecallback) {
        // Only the callback is checked; the lists are stored by reference and may be null.
        if (useCasecallback == null) {
            throw new IllegalArgumentException("");
        }
        this.idList = idList;
        this.groupList = groupList;
        this.colorList = colorList;

        this.useCaseCallback = useCasecallback;
        this.jobThreadExecutor.execute(this);
    }

    @Override public void run() {
        // No logging here; the stored lists go straight to the repository in the order received.
        gatewayRepository.doControlBulbColor(idList, groupList, colorList, new GatewayRepository.DoControlBulbColorCallback() {
            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The caller hears of success first, then the executor is marked
                        // successful.
                        useCaseCallback.onSuccess();
                        jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onError(errorBundle);
                        // The executor is given the exception unwrapped from the bundle, after the
                        // caller has seen the bundle itself.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });  // gatewayRepository
    }  // run()
}

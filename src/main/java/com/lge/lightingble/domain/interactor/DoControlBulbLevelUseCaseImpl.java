/*
 * Sends a level command for the ids in idList through the gateway repository and reports the
 * outcome via the caller's callback. execute stores the three lists and the callback, then passes
 * this object to the job executor, which is expected to call run. run logs one line and forwards
 * the lists. The repository's reply is posted through the post-execution thread, notifying the
 * caller before the executor. Fields are overwritten by each execute.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.ArrayList;

public class DoControlBulbLevelUseCaseImpl implements DoControlBulbLevelUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback useCaseCallback;

    private ArrayList<Long> idList;

    private ArrayList<Boolean> groupList;

    private ArrayList<Integer> levelList;

    public DoControlBulbLevelUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                         PostExecutionThread postExecutionThread) {
        // Every collaborator must be non-null, or an IllegalArgumentException with an empty
        // message is thrown.
        if(gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(ArrayList<Long> idList, ArrayList<Boolean> groupList, ArrayList<Integer> levelList, Callback useCasecallback) {
        // Only the callback is validated; the lists are kept by reference and may be null.
        if (useCasecallback == null) {
            throw new IllegalArgumentException("");
        }
        this.idList = idList;
        this.groupList = groupList;
        this.levelList = levelList;

        this.useCaseCallback = useCasecallback;

        this.jobThreadExecutor.execute(this);
    }

    @Override public void run() {
        // Single-line debug trace, without the input values.
        System.out.println("DoControlBulbLevelUseCaseImpl : run");
        // The lists go to the repository in the order execute received them.
        gatewayRepository.doControlBulbLevel(idList, groupList, levelList, new GatewayRepository.DoControlBulbLevelCallback() {
            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The caller is notified first, then the executor records success.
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
                        // The executor receives only the exception taken from the bundle.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });  // gatewayRepository
    }  // run()
}

/*
 * Loads groups from the stored data through the gateway repository in an order the caller chooses,
 * as a job on jobThreadExecutor. execute saves the OrderBy and the callback, then hands this
 * object to the executor. run() converts the use-case OrderBy into the repository's
 * GroupListFromDbOrderBy by ordinal and calls getGroupListFromDb. The returned list reaches
 * onThread immediately, and onSuccess is then posted through postExecutionThread; an error posts
 * only onError. The executor's success() or error(exception) runs last inside each posted
 * Runnable.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Group;

import java.util.List;

public class DoGetGroupListFromDbUseCaseImpl implements DoGetGroupListFromDbUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private DoGetGroupListFromDbUseCase.OrderBy orderBy;
    private DoGetGroupListFromDbUseCase.Callback callback;

    public DoGetGroupListFromDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(OrderBy orderBy, Callback callback) {
        // Only the callback is validated here. A null orderBy is accepted and then fails later in
        // run() with a NullPointerException at ordinal().
        if (callback == null) {
            throw new IllegalArgumentException("");
        }
        this.orderBy = orderBy;
        this.callback = callback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// GetGroupListFromDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        // The use case and repository orderings are declared in the same order
        GatewayRepository.GroupListFromDbOrderBy orderBy = GatewayRepository.GroupListFromDbOrderBy.values()[this.orderBy.ordinal()];
        // The mapping just above works by position, so the repository enum must list at least
        // these four constants in matching order. For example, POS_DESC has ordinal 2 and selects
        // values()[2].
        gatewayRepository.getGroupListFromDb(orderBy, new GatewayRepository.GroupListFromDbCallback() {
            @Override
            public void onSuccess(List<Group> groupList) {
                // onThread runs on the repository's callback thread, ahead of the posted
                // onSuccess.
                callback.onThread(groupList);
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

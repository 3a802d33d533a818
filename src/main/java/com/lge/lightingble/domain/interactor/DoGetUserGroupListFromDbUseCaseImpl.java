/*
 * Loads user groups from the database through the gateway repository and reports them through a
 * callback in two stages. execute stores the callback and passes this instance to the job
 * executor, and run makes the repository call. On success the list goes to onThread directly on
 * the repository's callback thread. A Runnable posted to the post-execution thread then signals
 * onSuccess without data and marks the job successful. Errors are posted to the caller and then to
 * the executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Group;

import java.util.List;

/**
 * Use case that loads the user group list from the database.
 */
public class DoGetUserGroupListFromDbUseCaseImpl implements DoGetUserGroupListFromDbUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback callback;

    /**
     * Throws IllegalArgumentException when any collaborator is null.
     */
    public DoGetUserGroupListFromDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {

        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }

        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(final Callback callback) {

        if (callback == null) {
            throw new IllegalArgumentException("");
        }

        // The parameter shadows the field here, so the this. prefix is what actually stores it.
        // run's callbacks read the field, so a later execute replaces the receiver of pending
        // results.
        this.callback = callback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {

        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoGetUserGroupListFromDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        this.gatewayRepository.getUserGroupListFromDb(new GatewayRepository.UserGroupListFromDbCallback() {

            @Override
            public void onSuccess(List<Group> groupList) {
                // This is the only delivery of the group list, since onSuccess has no parameters,
                // and it happens before anything is posted.
                callback.onThread(groupList);

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // onSuccess is only a completion signal; the executor is told of success
                        // after it returns.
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
                        // The caller's onError runs before the bundle's exception is reported to
                        // the executor as the job's failure.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}

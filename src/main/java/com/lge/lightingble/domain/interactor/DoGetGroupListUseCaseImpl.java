/*
 * Fetches groups for a caller-supplied map of integer keys to strings and hands the result back
 * through a callback. execute checks and stores the map and callback in fields, then passes this
 * instance to the job executor. run reads those fields and asks the gateway repository for the
 * list. Each repository outcome is posted as a Runnable to the post-execution thread, which calls
 * the caller's callback first and then reports success or failure to the executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Group;

import java.util.List;
import java.util.Map;

/**
 * Use case that fetches the group list for the given group map.
 */
public class DoGetGroupListUseCaseImpl implements DoGetGroupListUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Map<Integer, String> groupMap;
    private Callback useCaseCallback;

    /**
     * All three collaborators are required; a null in any of them throws IllegalArgumentException,
     * so a built instance never holds a null dependency.
     */
    public DoGetGroupListUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {

        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }

        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(Map<Integer, String> groupMap, final Callback callback) {

        if (callback == null) {
            throw new IllegalArgumentException("");
        }

        // Only the callback is checked, so a null map reaches the repository unchanged. Both
        // values live in fields that run and its callbacks read later, so a second execute
        // replaces whatever the first one stored.
        this.groupMap = groupMap;
        this.useCaseCallback = callback;

        // The repository is not called here but in run, through this instance.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {

        // Prints a three-line banner to standard output each time run executes.
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// GetGroupListUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        // The anonymous callback reads useCaseCallback at the moment a result arrives, not when
        // run starts.
        this.gatewayRepository.getGroupList(groupMap, new GatewayRepository.GroupListCallback() {

            @Override
            public void onSuccess(final List<Group> groupList) {

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The caller sees the list before the executor is told of success; if
                        // onSuccess throws, success() is never reached.
                        useCaseCallback.onSuccess(groupList);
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
                        // This mirrors the success path: the bundle goes to the caller, then its
                        // exception is reported to the executor as the job's failure.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }

        });
    }

}

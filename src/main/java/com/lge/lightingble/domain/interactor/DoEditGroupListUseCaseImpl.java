/*
 * Sends three nested maps to the gateway repository's doEditGroupList call as one queued job. The
 * first map's inner maps go from String to Integer, the second's from Long to Integer, and the
 * third's from Long to String; all three are handed over exactly as received. execute keeps the
 * maps and callback in fields and queues this object, and run reads them, prints them and calls
 * the repository. Whatever the repository reports is posted to the post-execution thread, where
 * the caller is notified before the job executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.Map;

public class DoEditGroupListUseCaseImpl implements DoEditGroupListUseCase {

    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final GatewayRepository gatewayRepository;

    /**
     * The three map fields hold the caller's own objects, not copies, so edits made before run
     * executes reach the repository.
     */
    private Map<Integer, Map<String, Integer>> groupGidMap;
    private Map<Integer, Map<Long, Integer>> childPosMap;
    private Map<Integer, Map<Long, String>> childNameMap;
    private Callback useCaseCallback;

    public DoEditGroupListUseCaseImpl(GatewayRepository gatewayRepository,
                                      JobThreadExecutor jobThreadExecutor,
                                      PostExecutionThread postExecutionThread) {
        // Construction is refused with IllegalArgumentException if any of the three collaborators
        // is null.
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(Map<Integer, Map<String, Integer>> groupGidMap, Map<Integer, Map<Long, Integer>> childPosMap, Map<Integer, Map<Long, String>> childNameMap,
                        Callback callback) {
        // None of the maps is checked for null; only the callback is required, since it is called
        // on every outcome.
        if (null == callback) {
            throw new IllegalArgumentException("");
        }
        this.groupGidMap = groupGidMap;
        this.childPosMap = childPosMap;
        this.childNameMap = childNameMap;
        this.useCaseCallback = callback;
        // Must come after all four assignments, because run reads each of them.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");
        System.out.println("// DoEditGroupListUseCaseImpl : run" + "\n");
        // Printing a map calls its toString, so each nested entry appears in the log.
        System.out.println("// DoEditGroupListUseCaseImpl : run : groupGidMap : " + groupGidMap + "\n");
        System.out.println("// DoEditGroupListUseCaseImpl : run : childPosMap : " + childPosMap + "\n");
        System.out.println("// DoEditGroupListUseCaseImpl : run : childNameMap : " + childNameMap + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");

        this.gatewayRepository.doEditGroupList(groupGidMap, childPosMap, childNameMap, new GatewayRepository.DoEditGroupListCallback() {
            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onSuccess();
                        // Order matters to observers: the caller's callback runs before the
                        // executor is told of success.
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
                        // On error the caller gets the whole bundle and the executor only its
                        // exception.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}

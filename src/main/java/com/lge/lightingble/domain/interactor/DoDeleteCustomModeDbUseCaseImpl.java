/*
 * Forwards an int type and an integer-to-string map to the gateway repository's
 * doDeleteCustomModeDb call as a queued job. execute validates the callback, keeps all three
 * arguments in fields, and queues this object on the job executor, whose run then logs the inputs
 * and makes the repository call. Success and error from the repository are both re-posted through
 * the post-execution thread before the caller's callback and the executor hear of them.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.Map;

public class DoDeleteCustomModeDbUseCaseImpl implements DoDeleteCustomModeDbUseCase {

    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final GatewayRepository gatewayRepository;

    private int type;
    /**
     * This holds the caller's own map object, not a copy, so changes the caller makes before run
     * executes reach the repository call.
     */
    private Map<Integer, String> customModeMap;
    private Callback useCaseCallback;

    public DoDeleteCustomModeDbUseCaseImpl(GatewayRepository gatewayRepository,
                                           JobThreadExecutor jobThreadExecutor,
                                           PostExecutionThread postExecutionThread) {
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(int type, Map<Integer, String> customModeMap, Callback callback) {
        // A null type map is accepted, but a null callback is refused, since both result paths
        // call it without checking.
        if (null == callback) {
            throw new IllegalArgumentException("");
        }
        this.type = type;
        this.customModeMap = customModeMap;
        this.useCaseCallback = callback;
        // Queued only after the fields are set, because run reads the type and map from them.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");
        System.out.println("// DoDeleteCustomModeDbUseCaseImpl : run : type : " + type + "\n");
        System.out.println("// DoDeleteCustomModeDbUseCaseImpl : run : customModeMap : " + customModeMap + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");

        this.gatewayRepository.doDeleteCustomModeDb(type, customModeMap, new GatewayRepository.DoDeleteCustomModeDbCallback() {
            @Override
            public void onSuccess() {
                // The result is wrapped in a Runnable and posted rather than delivered directly
                // from the repository's callback.
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onSuccess();
                        // The caller is notified first, then the executor is told the job
                        // succeeded.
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
                        // On failure the executor gets just the exception from the bundle, after
                        // the caller has seen the full bundle.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}

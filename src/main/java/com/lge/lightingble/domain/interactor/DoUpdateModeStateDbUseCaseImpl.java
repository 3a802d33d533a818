/*
 * Saves a boolean state for a mode entry through the repository as a background job. execute
 * copies type, mode, pos, state and the callback into fields and queues this instance. run logs
 * those values and forwards them to the repository. The repository's callback posts a Runnable to
 * the post-execution thread, which notifies the client and then reports success or the bundle's
 * exception to the executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoUpdateModeStateDbUseCaseImpl implements DoUpdateModeStateDbUseCase {
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback callback;

    /**
     * Plain fields bridge execute and run; no range checks are made, so any int and either boolean
     * go to the repository as given.
     */
    private int type;
    private int mode;
    private int pos;
    private boolean state;

    public DoUpdateModeStateDbUseCaseImpl(GatewayRepository gatewayRepository,
                                          JobThreadExecutor jobThreadExecutor,
                                          PostExecutionThread postExecutionThread) {
        if (gatewayRepository == null
                || jobThreadExecutor == null
                || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(int type, int mode, int pos, boolean state,
                        Callback doUpdateModeStateDbCallback) {
        // The callback is the only checked argument, because it is needed later inside Runnables
        // on another thread.
        if (doUpdateModeStateDbCallback == null) {
            throw new IllegalArgumentException("");
        }
        this.type = type;
        this.mode = mode;
        this.pos = pos;
        this.state = state;
        this.callback = doUpdateModeStateDbCallback;
        // Queued only after every field is written, since run reads them; a second execute before
        // run begins overwrites the pending values.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");
        System.out.println(
                "// DoUpdateModeStateDbUseCaseImpl : run\n");
        System.out.println(
                "// DoUpdateModeStateDbUseCaseImpl : type : "+type+"\n");
        System.out.println(
                "// DoUpdateModeStateDbUseCaseImpl : mode : "+mode+"\n");
        System.out.println(
                "// DoUpdateModeStateDbUseCaseImpl : pos : "+pos+"\n");
        // Values are printed before the repository call, so the log shows what was sent even if
        // the call fails.
        System.out.println(
                "// DoUpdateModeStateDbUseCaseImpl : state : "+state+"\n");
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");

        this.gatewayRepository.doUpdateModeStateDb(type, mode, pos, state,
                new GatewayRepository.DoUpdateModeStateDbCallback() {
                    @Override
                    public void onSuccess() {
                        postExecutionThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess();
                                // The executor learns of success only after the client callback
                                // returns, so an exception thrown by the client would stop this
                                // line from running.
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
                                jobThreadExecutor.error(errorBundle.getException());
                            }
                        });
                    }
                });
    }
}

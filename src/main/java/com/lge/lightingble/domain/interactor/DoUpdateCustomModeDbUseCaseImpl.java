/*
 * Writes a custom mode record through the repository as a background job. execute copies all seven
 * values and the callback into fields, then queues this instance. run logs each value and passes
 * them unchanged to the repository. Success or failure is posted to the post-execution thread,
 * where the client callback runs before the executor is told how the job ended.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoUpdateCustomModeDbUseCaseImpl implements DoUpdateCustomModeDbUseCase {
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback callback;

    /**
     * These fields carry the arguments from execute to run across threads; none are validated, so
     * null strings pass through as given.
     */
    private int type;
    private int mode;
    private int pos;
    private String name;
    private String light;
    private String color;
    private String dim;

    public DoUpdateCustomModeDbUseCaseImpl(GatewayRepository gatewayRepository,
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
    public void execute(int type, int mode, int pos, String name, String light, String color,
                        String dim, Callback doUpdateCustomModeDbCallback) {
        // Only the callback is required; the mode values may be any int or a null string.
        if (doUpdateCustomModeDbCallback == null) {
            throw new IllegalArgumentException("");
        }

        this.type = type;
        this.mode = mode;
        this.pos = pos;
        this.name = name;
        this.light = light;
        this.color = color;
        this.dim = dim;
        this.callback = doUpdateCustomModeDbCallback;
        // Queued last so every field above is already assigned when run reads them.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");
        System.out.println(
                "// DoUpdateCustomModeDbUseCaseImpl : run\n");
        // Each argument is echoed to standard output; string concatenation prints a null value as
        // the text null rather than failing.
        System.out.println(
                "// DoUpdateCustomModeDbUseCaseImpl : type : "+type+"\n");
        System.out.println(
                "// DoUpdateCustomModeDbUseCaseImpl : mode : "+mode+"\n");
        System.out.println(
                "// DoUpdateCustomModeDbUseCaseImpl : pos : "+pos+"\n");
        System.out.println(
                "// DoUpdateCustomModeDbUseCaseImpl : name : "+name+"\n");
        System.out.println(
                "// DoUpdateCustomModeDbUseCaseImpl : light : "+light+"\n");
        System.out.println(
                "// DoUpdateCustomModeDbUseCaseImpl : color : "+color+"\n");
        System.out.println(
                "// DoUpdateCustomModeDbUseCaseImpl : dim : "+dim+"\n");
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");

        // Arguments go to the repository in the same order execute received them.
        this.gatewayRepository.doUpdateCustomModeDb(type, mode, pos, name, light, color, dim, new GatewayRepository.DoUpdateCustomModeDbCallback() {
            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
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
                        // The client sees the whole ErrorBundle first; the executor then receives
                        // only its exception.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}

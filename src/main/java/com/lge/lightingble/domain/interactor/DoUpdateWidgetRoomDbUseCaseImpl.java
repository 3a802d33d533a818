/*
 * Runs one widget room update apart from the caller. execute stores the widget type, both id lists
 * and the callback, then hands this object to jobThreadExecutor. run converts the type and passes
 * everything to gatewayRepository.doUpdateWidgetRoomDb. Replies are posted to postExecutionThread,
 * where the caller's callback runs before jobThreadExecutor hears of success or error.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.List;

public class DoUpdateWidgetRoomDbUseCaseImpl implements DoUpdateWidgetRoomDbUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    /**
     * Written by execute and read by run; a second execute before run reads them replaces the
     * whole request.
     */
    private Type type;
    private List<Integer> idList;
    private List<Integer> idDimList;
    private Callback callback;

    public DoUpdateWidgetRoomDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                               PostExecutionThread postExecutionThread) {
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null)
            throw new IllegalArgumentException("");

        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    /**
     * Only callback is checked here. type must also be non-null, because run calls ordinal() on it
     * and would throw inside run instead of here.
     */
    @Override
    public void execute(Type type, List<Integer> idList, List<Integer> idDimList, Callback callback) {
        if (callback == null) throw new IllegalArgumentException("");

        this.type = type;
        this.idList = idList;
        this.idDimList = idDimList;
        this.callback = callback;

        jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoUpdateWidgetRoomDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        // Relies on both enums listing their constants in the same order: TYPE_W4X1 has ordinal 1
        // and becomes values()[1]. A repository enum with fewer constants would throw
        // ArrayIndexOutOfBoundsException for the later types.
        GatewayRepository.UpdateWidgetRoomDbType updateWidgetRoomDbType =
                GatewayRepository.UpdateWidgetRoomDbType.values()[this.type.ordinal()];

        gatewayRepository.doUpdateWidgetRoomDb(updateWidgetRoomDbType, idList, idDimList,
                new GatewayRepository.DoUpdateWidgetRoomDbCallback() {
                    @Override
                    public void onSuccess() {
                        postExecutionThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // callback is read from the field when this Runnable runs, and the
                                // caller is told before jobThreadExecutor.success.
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
                                // The caller's onError sees the full bundle first; only its
                                // exception is then passed on to jobThreadExecutor.error.
                                callback.onError(errorBundle);
                                jobThreadExecutor.error(errorBundle.getException());
                            }
                        });
                    }
                }
        );
    }
}

/*
 * Carries a quick-control update (type, mode, quickType, lights, lightTime and a fade flag) to
 * GatewayRepository.doUpdateSmartModeQuickControlDb through the job executor. execute refuses a
 * null callback, stores the six values and the callback in fields, and queues this object on the
 * JobThreadExecutor. run prints the stored values and calls the repository with an inline
 * callback. That callback posts each result through PostExecutionThread, where the caller's
 * Callback is informed before the executor's success or error. One instance holds one pending
 * request at a time, because the fields link execute to run.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoUpdateSmartModeQuickControlDbUseCaseImpl implements DoUpdateSmartModeQuickControlDbUseCase {

	private final GatewayRepository gatewayRepository;

	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	private int type;
	private int mode;
	private int quickType;
	private String lights;
	private String lightTime;
	private boolean lightFadeEffect;
	private Callback callback;

	/**
	 * Every collaborator must be non-null. Otherwise an IllegalArgumentException with an empty
	 * message is thrown before anything is stored.
	 */
	public DoUpdateSmartModeQuickControlDbUseCaseImpl(GatewayRepository gatewayRepository,
			JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
		if (gatewayRepository == null || jobThreadExecutor == null
				|| postExecutionThread == null) {
			throw new IllegalArgumentException("");
		}

		this.gatewayRepository = gatewayRepository;
		this.jobThreadExecutor = jobThreadExecutor;
		this.postExecutionThread = postExecutionThread;
	}

	@Override
	public void execute(int type, int mode, int quickType, String lights, String lightTime, boolean lightFadeEffect, Callback callback) {
        // Only the callback is checked. A null lights or lightTime is forwarded as is, and any int
        // value passes through.
        if(callback == null){
            throw new IllegalArgumentException("");
        }
        
        this.type = type;
        this.mode = mode;
        this.quickType = quickType;
        this.lights = lights;
        // lightTime is kept as a String and passed on untouched. This class neither parses it nor
        // checks its range.
        this.lightTime = lightTime;
        this.lightFadeEffect = lightFadeEffect;
        this.callback = callback;
        
        // Queued only after all fields and the callback are in place, since run reads them from
        // this instance.
        this.jobThreadExecutor.execute(this);
    }

	@Override
    public void run() {
        
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoUpdateSmartModeQuickControlDbUseCaseImpl : run\n");
        System.out.println("// DoUpdateSmartModeQuickControlDbUseCaseImpl : type : " + type + "\n");
        System.out.println("// DoUpdateSmartModeQuickControlDbUseCaseImpl : mode : " + mode + "\n");
        System.out.println("// DoUpdateSmartModeQuickControlDbUseCaseImpl : quickType : " + quickType + "\n");
        System.out.println("// DoUpdateSmartModeQuickControlDbUseCaseImpl : light : " + lights + "\n");
        System.out.println("// DoUpdateSmartModeQuickControlDbUseCaseImpl : lightTime : " + lightTime + "\n");
        System.out.println("// DoUpdateSmartModeQuickControlDbUseCaseImpl : lightFadeEffect : " + lightFadeEffect + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        
        // Arguments go out by position. type, mode and quickType are all ints, and lights and
        // lightTime are both Strings, so reordering either group would still compile but would
        // send values to the wrong parameters.
        gatewayRepository.doUpdateSmartModeQuickControlDb(type, mode, quickType, lights, lightTime, lightFadeEffect, new GatewayRepository.DoUpdateSmartModeQuickControlDbCallback() {

            @Override
            public void onSuccess() {
                DoUpdateSmartModeQuickControlDbUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoUpdateSmartModeQuickControlDbUseCaseImpl.this.callback.onSuccess();
                        DoUpdateSmartModeQuickControlDbUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoUpdateSmartModeQuickControlDbUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoUpdateSmartModeQuickControlDbUseCaseImpl.this.callback.onError(errorBundle);
                        // The executor's error call follows the caller's onError and receives the
                        // exception taken from the same bundle. If onError throws, the executor's
                        // error call is not reached.
                        DoUpdateSmartModeQuickControlDbUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}

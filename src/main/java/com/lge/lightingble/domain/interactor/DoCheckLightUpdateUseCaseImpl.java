/*
 * Checks for a light update through the gateway repository, makes the request on the job executor
 * and answers the caller in the same order as the gateway update check. execute stores the
 * callback and submits this object, so that run can call the repository. On success the Upgrade
 * goes to onThread directly, and then onSuccess and the executor's success report are posted
 * together. On failure, onError and the executor's error report are posted, and onThread is never
 * called.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Upgrade;

public class DoCheckLightUpdateUseCaseImpl implements DoCheckLightUpdateUseCase {
	
	private final GatewayRepository gatewayRepository;
	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	/**
	 * Set by each execute call and read only from the repository's callbacks, so it must be
	 * non-null before run starts. execute ensures this by rejecting a null callback.
	 */
	private Callback useCaseCallback;	
	
	public DoCheckLightUpdateUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
		if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
			throw new IllegalArgumentException("");
		}		
				
		this.gatewayRepository = gatewayRepository;
		this.jobThreadExecutor = jobThreadExecutor;
		this.postExecutionThread = postExecutionThread;		
	}

	@Override
	public void execute(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("");
        }
        
        this.useCaseCallback = callback;
		
		this.jobThreadExecutor.execute(this);
	}

	@Override
	public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoCheckLightUpdateUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

		gatewayRepository.doCheckLightUpdate(new GatewayRepository.DoCheckLightUpdateCallback() {
			
			@Override
			public void onSuccess(Upgrade upgrade) {
				useCaseCallback.onThread(upgrade);		
				
				postExecutionThread.post(new Runnable() {
					
					@Override
					public void run() {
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
						// The exception passed to the executor comes from the same errorBundle the
						// caller just received.
						useCaseCallback.onError(errorBundle);
						jobThreadExecutor.error(errorBundle.getException());

					}
				});				
			}
		});
	}
}
